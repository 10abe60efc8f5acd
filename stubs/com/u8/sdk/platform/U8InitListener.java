// Stand-in for the U8 channel SDK's callbacks to the game.
package com.u8.sdk.platform;

import com.u8.sdk.U8Order;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

public interface U8InitListener {
    void onDestroy();
    void onExitResult(int code, String msg);
    void onInitResult(int code, String msg);
    void onLoginResult(int code, UToken data);
    void onLogout();
    void onPayResult(int code, String msg);
    void onProductQueryResult(List prods);
    void onRealnameResult(URealNameInfo info);
    void onResult(int code, String msg);
    void onSinglePayResult(int code, U8Order order);
    void onSwitchAccount(UToken data);
}
