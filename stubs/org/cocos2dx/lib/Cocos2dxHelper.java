// Stand-in for the Cocos2d-x engine's helper: there is no accelerometer to start here.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void initAccelerometer(){
    }
}
