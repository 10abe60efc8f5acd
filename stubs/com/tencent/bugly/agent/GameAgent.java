// Stand-in for Bugly's Cocos game agent, which no registry serves: it does nothing.
package com.tencent.bugly.agent;

public class GameAgent {
    public static void initCrashReport(String appId, boolean isDebug){
    }
}
