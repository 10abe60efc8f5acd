// Stand-in for the Cocos2d-x JS engine: there is no JS engine here, so each script is logged
// under the tag JsBridge, where a run and a test read what the game's JS would be given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value){
        Log.d("JsBridge", value);
    }
}
