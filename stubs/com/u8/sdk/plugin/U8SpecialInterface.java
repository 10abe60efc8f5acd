// Stand-in for the U8 channel SDK's special functions: there is no channel here, so each call is logged.
package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.SDKParams;
import com.u8.sdk.log.Log;

public class U8SpecialInterface {
    private static final U8SpecialInterface instance = new U8SpecialInterface();

    public static U8SpecialInterface getInstance(){
        return instance;
    }

    public void callSpecailFunc(Activity activity, String name, SDKParams params){
        Log.d("U8SpecialInterface", name + " " + params);
    }
}
