// Stand-in for the U8 channel SDK's sign-in, payment and data-report service: no channel is
// reached. It answers as a guest channel that takes no money, and keeps what it was handed.
package com.u8.sdk.platform;

import android.app.Activity;

import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

import java.util.UUID;

public class U8Platform {
    private static final U8Platform instance = new U8Platform();
    private U8InitListener listener;
    private int accounts;
    private PayParams payParams;
    private UserExtraData extraData;

    public static U8Platform getInstance(){
        return instance;
    }

    public void init(Activity activity, U8InitListener listener){
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    public void login(Activity activity){
        listener.onLoginResult(4, newGuest());
    }

    public void logout(){
        listener.onLogout();
    }

    public void switchAccount(){
        listener.onSwitchAccount(newGuest());
    }

    public void pay(Activity activity, PayParams params){
        payParams = params;
        listener.onPayResult(11, "not paid");
    }

    public void submitExtraData(UserExtraData data){
        extraData = data;
    }

    public void exitSDK(U8ExitListener exitListener){
        exitListener.onGameExit();
    }

    public U8InitListener getListener(){
        return listener;
    }

    public PayParams getPayParams(){
        return payParams;
    }

    public UserExtraData getExtraData(){
        return extraData;
    }

    /**
     * 新建一个游客账号
     */
    private UToken newGuest(){
        accounts++;
        String name = "guest" + accounts;
        return new UToken(accounts, name, name, name, UUID.randomUUID().toString());
    }
}
