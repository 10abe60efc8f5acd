/*
 * Launches the game's Cocos activity and hands it to U8SDKForCocos to initialise the SDK right
 * after the base onCreate.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏启动界面
 * 启动时初始化U8SDK
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        U8SDKForCocos.getInstance().initSDK(this);
    }
}
