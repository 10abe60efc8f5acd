// Stand-in for the U8 channel SDK's login result.
package com.u8.sdk.verify;

public class UToken {
    private final int userID;
    private final String sdkUserID;
    private final String username;
    private final String sdkUsername;
    private final String token;

    public UToken(int userID, String sdkUserID, String username, String sdkUsername, String token){
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
    }

    public int getUserID(){
        return userID;
    }

    public String getSdkUserID(){
        return sdkUserID;
    }

    public String getUsername(){
        return username;
    }

    public String getSdkUsername(){
        return sdkUsername;
    }

    public String getToken(){
        return token;
    }
}
