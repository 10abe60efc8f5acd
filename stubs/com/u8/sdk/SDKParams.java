// Stand-in for the U8 channel SDK's string settings.
package com.u8.sdk;

import java.util.Properties;

public class SDKParams extends Properties {
    public String getString(String key){
        return getProperty(key);
    }
}
