/*
 * Bridges a Cocos2d-x JavaScript game to the U8 SDK platform layer and the Bugly crash reporter.
 * JavaScript calls the static entry points, which parse JSON strings into SDK objects and post the
 * SDK calls to the activity's UI thread. SDK results come back through the listener registered in
 * initSDK and are forwarded to `window.u8sdkApi` functions on the GL thread, or only shown as
 * debug toasts. Every entry point goes through the lazily created singleton's context, so initSDK
 * must run before anything else is called.
 */
package org.cocos2dx.javascript;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.bugly.agent.GameAgent;
import com.tencent.bugly.crashreport.CrashReport;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.log.Log;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8SpecialInterface;
import com.u8.sdk.verify.URealNameInfo;
import com.u8.sdk.verify.UToken;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * 所有与U8SDK相关的函数
 * 均放在此
 *
 */
public class U8SDKForCocos {
    /**
     * Activity that every static entry point dereferences. It is set only by initSDK, so it stays
     * null until then.
     */
    private Cocos2dxActivity context;
    /**
     * Lazily created shared instance, which holds the state for all static entry points.
     */
    private static U8SDKForCocos instance;

    private static final String TAG = "U8SDKForCocos";


    /**
     * Copied from the SDK parameter "isDebug" in parseSDKParams. Toast compares it with "1".
     */
    private String isDebug;

    /**
     * Turns true only when onInitResult reports code 1, and nothing resets it.
     */
    private boolean _isInit = false;


    /**
     * 执行某个cocos的回调
     * @param js 需要执行cocos的方法
     */
    private static void callbackToJs(final String js){
        // JavaScript must be evaluated on the Cocos GL thread, so the call is queued there. The
        // fixed prefix means callbackToJs("onU8Logout()") evaluates
        // "window.u8sdkApi.onU8Logout()".
        getInstance().context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.u8sdkApi."+js);
            }
        });
    }

    /**
     * 转义字符串，使其可安全放入js单引号字符串中
     * @param text 原始字符串
     * @return 转义后的字符串
     */
    private static String escapeForJs(String text){
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not doubled again. For example, a'b becomes a\'b and a\b becomes a\\b.
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 退出
     */
    public static void exit(){
        Log.d(TAG, "exit called.");
        // The SDK exit call is posted to the UI thread, like the other entry points that call the
        // SDK.
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exitSDK();
            }
        });
    }

    /**
     * 由sdk处理退出
     */
    public static void exitSDK(){
        // The game is told to exit only through onGameExit. Init code 61 in initSDK's listener
        // leads to the same "onExitGame()" callback.
        U8Platform.getInstance().exitSDK(new U8ExitListener() {
            @Override
            public void onGameExit() {
                Log.d(TAG, "exitSDK onGameExit called.");
                callbackToJs("onExitGame()");
            }
        });

    }

    /**
     * 获取当前渠道ID
     * @return 当前渠道ID
     */
    public static int getChannelID(){
        Log.d(TAG, "getChannelID called.");
        // Unlike most entry points, this reads the SDK directly on the caller's thread and returns
        // synchronously.
        return U8SDK.getInstance().getCurrChannel();
    }

    /**
     * 获取当前单例
     * @return 单例
     */
    public static U8SDKForCocos getInstance(){
        // The first call creates the instance with a null context. initSDK must then be called on
        // this same instance to fill it in.
        if(instance == null){
            instance = new U8SDKForCocos();
        }
        return instance;
    }

    /**
     * 初始化Crash模块
     * @param appId
     * @param isDebug
     */
    public static void initCrashReport(String appId, boolean isDebug){
        // Uses the singleton's context, so initSDK must have run first.
        CrashReport.initCrashReport(getInstance().context, appId, isDebug);
    }

    /**
     * 登陆
     */
    public static void login(){
        Log.d(TAG, "login called.");
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result arrives later through onLoginResult in initSDK's listener, not as a
                // return value.
                U8Platform.getInstance().login(getInstance().context);
            }
        });
    }

    /**
     * 登陆返回参数转成json字符串
     * @param authResult
     * @return json字符串
     */
    private static String loginResult2Json(UToken authResult){
        // The JSON is later wrapped in single quotes for a JS call, which is why callers pass it
        // through escapeForJs. A put failure is only printed, and the JSON built so far is still
        // returned.
        JSONObject root = new JSONObject();
        try {
            root.put("userID", authResult.getUserID());
            root.put("sdkUserID", authResult.getSdkUserID());
            root.put("username", authResult.getUsername());
            root.put("sdkUsername", authResult.getSdkUsername());
            root.put("token", authResult.getToken());
            // Constant added to every login and switch-account payload.
            root.put("platformId", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root.toString();
    }

    /**
     * 登出
     */
    public static void logout(){
        // Runs on the caller's thread, unlike login and switchAccount. Completion is reported
        // through onLogout or onResult code 8.
        U8Platform.getInstance().logout();
    }

    /**
     * cocos上报游戏数据转sdk上报游戏数据
     * @param data
     * @return sdk上报游戏数据，解析失败时为null
     */
    private static UserExtraData parseGameData(String data){
        UserExtraData ext = new UserExtraData();
        try {
            JSONObject root = new JSONObject(data);

            // These numeric fields must arrive as JSON strings holding integers. A missing key or
            // a bad number throws, and then nothing is submitted.
            ext.setDataType(Integer.parseInt(root.getString("dataType")));
            ext.setRoleID(root.getString("roleID"));
            ext.setRoleName(root.getString("roleName"));
            ext.setRoleLevel(root.getString("roleLevel"));
            ext.setServerID(Integer.parseInt(root.getString("serverID")));
            ext.setServerName(root.getString("serverName"));
            ext.setMoneyNum(Integer.parseInt(root.getString("moneyNum")));
            // Both time keys are required, but an empty or whitespace-only value skips the setter.
            // " 42 " is trimmed and parsed as 42.
            String roleCreateTime = root.getString("roleCreateTime");
            String roleLevelUpTime = root.getString("roleLevelUpTime");

            if(!TextUtils.isEmpty(roleCreateTime.trim())){
                ext.setRoleCreateTime(Long.parseLong(roleCreateTime.trim()));
            }

            if(!TextUtils.isEmpty(roleLevelUpTime.trim())) {
                ext.setRoleLevelUpTime(Long.parseLong(roleLevelUpTime.trim()));
            }

            // The only optional keys here. A missing key falls back to "0".
            ext.setVip(root.optString("vipLevel", "0"));
            ext.setPower(root.optString("power", "0"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ext;
    }

    /**
     * cocos支付数据转sdk支付数据
     * @param data
     * @return sdk支付数据，解析失败时为null
     */
    private static PayParams parsePayParams(String data){
        // Any missing key or bad number makes the method return null, and pay then sends nothing.
        PayParams params = new PayParams();
        try {

            JSONObject root = new JSONObject(data);

            params.setProductId(root.getString("productId"));
            params.setProductName(root.getString("productName"));
            params.setProductDesc(root.getString("productDesc"));
            // Price must be a string holding an integer. buyNum, coinNum and roleLevel go through
            // getInt, which accepts a JSON number or a numeric string.
            params.setPrice(Integer.parseInt(root.getString("price")));
            params.setRatio(0);// 兑换比例
            params.setBuyNum(root.getInt("buyNum"));
            params.setCoinNum(root.getInt("coinNum"));
            params.setServerId(root.getString("serverId"));//服务器ID
            params.setServerName(root.getString("serverName"));//服务器名称
            params.setRoleId(root.getString("roleId"));//角色ID
            params.setRoleName(root.getString("roleName"));//角色名称
            params.setRoleLevel(root.getInt("roleLevel"));//游戏等级
            params.setPayNotifyUrl(root.getString("payNotifyUrl"));//服务端通知地址
            params.setVip(root.getString("vip"));
            params.setOrderID(root.getString("orderID"));
            params.setExtension(root.getString("extension"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return params;
    }

    /**
     * 解析sdk参数
     */
    private void parseSDKParams(){
        // Called from initSDK after the SDK has been initialised.
        SDKParams sdk = U8SDK.getInstance().getSDKParams();
        isDebug = sdk.getString("isDebug");
    }

    /**
     * 发起支付
     * @param data
     */
    public static void pay(final String data){
        Log.d(TAG, "pay called. data: " + data);
        // Parsing happens on the UI thread as well. The outcome is reported only through
        // onPayResult and onSinglePayResult, which toast but never call back into JS.
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayParams params = parsePayParams(data);
                if(params != null){
                    U8Platform.getInstance().pay(getInstance().context, params);
                }
            }
        });

    }

    /**
     * 设置Crash上报的用户ID
     * @param uid
     */
    public static void setCrashReportUserId(String uid){
        // Like initCrashReport, this needs the context set by initSDK.
        CrashReport.setUserId(getInstance().context, uid);
    }

    /**
     * 上报游戏数据
     * @param cocos2d_data
     */
    public static void submitGameData(final String cocos2d_data){
        Log.d(TAG, "submitGameData called. data:" + cocos2d_data);
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result means the JSON was malformed or incomplete, and the data is then
                // dropped without any JS callback.
                UserExtraData data = parseGameData(cocos2d_data);
                if(data != null){
                    U8Platform.getInstance().submitExtraData(data);
                }
            }
        });

    }

    /**
     * 切换账号
     */
    public static void switchAccount(){
        getInstance().context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A successful switch is reported through onSwitchAccount with the new token.
                U8Platform.getInstance().switchAccount();
            }
        });

    }

    /**
     * 调试场景下提示用户
     * @param msg
     */
    public void Toast(final String msg){
        // A toast appears only when the SDK parameter isDebug is "1". Before initSDK, isDebug is
        // null and no toast is shown. The message is logged in every case.
        if("1".equals(isDebug)){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
        Log.d(TAG, msg);
    }

    /**
     * 初始化sdk
     * @param activity
     */
    public void initSDK(final Cocos2dxActivity activity){
        // The context must be assigned before anything else, because parseSDKParams runs next and
        // later listener callbacks use callbackToJs and Toast through it.
        context = activity;
        parseSDKParams();

        U8Platform.getInstance().init(activity, new U8InitListener() {
            @Override
            public void onDestroy() {
                Log.d("U8SDK", "game onDestroy callback called.");
            }

            @Override
            public void onExitResult(int code, String msg) {
                if(code == 61){
                    //sdk显示退出对话框
                    Log.d("U8SDK", "sdk call onExitGame.");
                    // cocos退出
                    callbackToJs("onExitGame()");
                }
            }
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("U8SDK", "init result.code:"+code+";msg:"+msg);
                // Only code 1 sets _isInit and starts the accelerometer and the crash agent. Code
                // 2 only toasts, and any other code is just logged.
                if(code == 1){
                    Toast("初始化成功");
                    Cocos2dxHelper.initAccelerometer();
                    GameAgent.initCrashReport("YOUR_BUGLY_APP_ID", false);
                    _isInit = true;

                }else if(code == 2){
                    Toast("初始化失败");
                }
            }
            @Override
            public void onLoginResult(int code, UToken data) {
                if(code == 4){//登录成功
                    // The token JSON is escaped so it can sit inside the single-quoted JS
                    // argument.
                    callbackToJs("onU8LoginSuccess('"+escapeForJs(loginResult2Json(data))+"')");
                }else if(code == 5){//登录失败
                    Log.d("U8SDK", "login failed from sdk.");
                    Toast("登录失败");
                    // Here the code is always 5, because that is the only value reaching this
                    // branch.
                    callbackToJs("onU8LoginFaild("+code+")");
                }
            }
            @Override
            public void onLogout() {
                Log.d("U8SDK", "onLogout:::::::");
                callbackToJs("onU8Logout()");
            }

            @Override
            public void onPayResult(int code, String msg) {
                Log.d("U8SDK", "pay result. code:"+code+";msg:"+msg);

                if(code == 10){
                    Toast("支付成功");
                }else if(code == 11){
                    Toast("支付失败");
                }else if(code == 33){
                    Toast("支付取消");
                }else if(code == 34){
                    Toast("未知错误");
                }
            }
            @Override
            public void onProductQueryResult(List prods) {
                Toast("商品查询成功");
            }

            @Override
            public void onRealnameResult(final URealNameInfo info) {
                Log.d("U8SDK", "realname result. isRealName:"+info.isRealname()+";age:"+info.getAge());
            }
            @Override
            public void onResult(int code, String arg1) {
                // Code 8 sends the same "onU8Logout()" callback as onLogout, so JS may get that
                // call from either path.
                if(code == 8){

                    Log.d("U8SDK", "onResult CODE_LOGOUT_SUCCESS");
                    callbackToJs("onU8Logout()");
                    return;
                }

                // For code 59, arg1 is JSON with "name" and "data". Any parse error, including a
                // null data object, is caught and printed.
                if(code == 59){
                    Log.d("U8SDK", "special func callback."+arg1);
                    try {
                        JSONObject root = new JSONObject(arg1);
                        root.optInt("code", 0);
                        String specialName = root.optString("name", "");
                        JSONObject jsonData = root.optJSONObject("data");

                        // The name matches case-insensitively. The order ID taken from data is
                        // passed on to the special function "uploadGameRecommendAward".
                        if("jumpGameRecommend".equalsIgnoreCase(specialName)){
                            String orderId = jsonData.optString("orderId", "");
                            //上报游戏推荐奖励
                            SDKParams sp = new SDKParams();
                            sp.put("orderId", orderId);
                            U8SpecialInterface.getInstance().callSpecailFunc(context, "uploadGameRecommendAward", sp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onSinglePayResult(int code, U8Order arg1) {
                Log.d("U8SDK", "single pay callback. code:"+code);
                if(code == 10){
                    Toast("商品发货成功");
                }else if(code == 11){
                    Toast("充值失败");
                }
            }
            @Override
            public void onSwitchAccount(UToken data) {
                Log.d("U8SDK", "onSwitchAccount:::::::");
                // Sends the new account in the same JSON shape as a login success.
                callbackToJs("onU8SwitchAccountSuccess('"+escapeForJs(loginResult2Json(data))+"')");
            }
        });
    }

    /**
     * Reports whether onInitResult has ever returned code 1.
     */
    public boolean isInit(){
        return _isInit;
    }
}
