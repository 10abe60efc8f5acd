// Stand-in for the U8 channel SDK's real-name result.
package com.u8.sdk.verify;

public class URealNameInfo {
    private boolean realname;
    private int age;

    public boolean isRealname(){
        return realname;
    }

    public int getAge(){
        return age;
    }
}
