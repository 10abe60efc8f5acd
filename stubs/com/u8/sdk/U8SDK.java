// Stand-in for the U8 channel SDK: its settings are read once from u8sdk.properties on the classpath.
package com.u8.sdk;

import java.io.IOException;
import java.io.InputStream;

public class U8SDK {
    private static final U8SDK instance = new U8SDK();
    private final SDKParams params = new SDKParams();

    private U8SDK(){
        try (InputStream in = U8SDK.class.getResourceAsStream("/u8sdk.properties")) {
            params.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static U8SDK getInstance(){
        return instance;
    }

    public SDKParams getSDKParams(){
        return params;
    }

    public int getCurrChannel(){
        return Integer.parseInt(params.getString("channel"));
    }
}
