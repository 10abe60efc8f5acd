/*
 * Drives U8SDKForCocos the way the game's JS would, after a Robolectric launch of AppActivity, and
 * checks what reaches the SDK stubs, the JS bridge and the toasts. The @Before launch runs
 * onCreate and so initSDK, and the stub platform keeps the listener it was given. Tests then call
 * that listener to fake SDK answers. Calls to JS and to special functions are read back from the
 * log tags that the bridge and special-interface stubs write to.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.crashreport.CrashReport;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动AppActivity后，按游戏JS的调用测试U8SDKForCocos
 */
@RunWith(RobolectricTestRunner.class)
public class U8SDKForCocosTest {
    /**
     * The two %s fill roleLevel and serverID. The padded roleCreateTime, the blank roleLevelUpTime
     * and the missing vip let tests check trimming and defaults.
     */
    private static final String GAME_DATA = "{dataType:'3',roleID:'r',roleName:'n',roleLevel:'%s',serverID:'%s',"
            + "serverName:'s',moneyNum:'8',roleCreateTime:' 100 ',roleLevelUpTime:' '}";
    private final U8Platform platform = U8Platform.getInstance();
    private U8InitListener listener;

    @Before
    public void launch(){
        Robolectric.buildActivity(AppActivity.class).setup();
        // The listener is set by now, because the stub init stores the listener initSDK passed and
        // answers it at once.
        listener = platform.getListener();
    }

    /**
     * JS最后收到的调用，没有则为null
     */
    private static String js(){
        // The bridge stub logs each script under JsBridge, so the newest entry is the last call JS
        // got.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JsBridge");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /**
     * JS最后收到的账号json
     */
    private static JSONObject account(String callback) throws Exception {
        String call = js();
        assertTrue(call, call.startsWith("window.u8sdkApi." + callback + "('"));
        // The first and last single quote bound the argument, so an escaped quote inside it (a\'b)
        // stays in the parsed text.
        return new JSONObject(call.substring(call.indexOf('\'') + 1, call.lastIndexOf('\'')));
    }

    private static List<ShadowLog.LogItem> specialCalls(){
        return ShadowLog.getLogsForTag("U8SpecialInterface");
    }

    @Test
    public void startInitsSDK(){
        assertTrue(U8SDKForCocos.getInstance().isInit());
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSendsEscapedAccount() throws Exception {
        U8SDKForCocos.login();
        JSONObject json = account("onU8LoginSuccess");
        // The stub guest uses one name for both username fields, so they must match.
        assertEquals(2, json.getInt("platformId"));
        assertEquals(json.getString("username"), json.getString("sdkUsername"));
        assertTrue(json.has("userID") && json.has("sdkUserID") && json.has("token"));

        // A single quote in the name must reach JS as \' so that it does not end the quoted
        // argument early.
        listener.onLoginResult(4, new UToken(7, "s7", "a'b", "a'b", "t"));
        assertTrue(js(), js().contains("\"username\":\"a\\'b\""));
    }

    @Test
    public void loginFailureTellsJs(){
        listener.onLoginResult(5, null);
        assertEquals("window.u8sdkApi.onU8LoginFaild(5)", js());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutTellsJs(){
        U8SDKForCocos.logout();
        assertEquals("window.u8sdkApi.onU8Logout()", js());
        // Cleared so the next check cannot pass on the entry logout() left.
        ShadowLog.clear();
        listener.onResult(8, "");
        assertEquals("window.u8sdkApi.onU8Logout()", js());
    }

    @Test
    public void switchAccountSendsOtherAccount() throws Exception {
        U8SDKForCocos.login();
        int first = account("onU8LoginSuccess").getInt("userID");
        U8SDKForCocos.switchAccount();
        // The stub counts up for each guest, so the switched account's userID is one more than the
        // login's.
        assertNotEquals(first, account("onU8SwitchAccountSuccess").getInt("userID"));
    }

    @Test
    public void payHandsParamsToSDK(){
        U8SDKForCocos.pay("{productId:'p',productName:'n',productDesc:'d',price:'600',buyNum:2,coinNum:60,serverId:'s',"
                + "serverName:'sn',roleId:'r',roleName:'rn',roleLevel:9,payNotifyUrl:'u',vip:'1',orderID:'o',extension:'e'}");
        PayParams params = platform.getPayParams();
        assertEquals(600, params.getPrice());
        assertEquals(2, params.getBuyNum());
        assertEquals("e", params.getExtension());
        // Every stub pay answers code 11, so the failure toast is expected.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // 6.5 is no int, so this pay must reach no SDK call and the stored params stay the same
        // object.
        U8SDKForCocos.pay("{productId:'p',price:'6.5'}");
        assertSame(params, platform.getPayParams());
    }

    @Test
    public void payAnswersShowToasts(){
        listener.onPayResult(10, "");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        listener.onPayResult(33, "");
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        listener.onPayResult(34, "");
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        listener.onSinglePayResult(10, null);
        assertEquals("商品发货成功", ShadowToast.getTextOfLatestToast());
        listener.onSinglePayResult(11, null);
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        listener.onProductQueryResult(null);
        assertEquals("商品查询成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitGameDataHandsDataToSDK(){
        U8SDKForCocos.submitGameData(String.format(GAME_DATA, "5", "2"));
        UserExtraData data = platform.getExtraData();
        // "2" becomes 2, " 100 " is trimmed to 100, the blank level-up time becomes 0 and the
        // missing vip is sent as "0".
        assertEquals(2, data.getServerID());
        assertEquals(100, data.getRoleCreateTime());
        assertEquals(0, data.getRoleLevelUpTime());
        assertEquals("0", data.getVip());
    }

    @Test
    public void submitGameDataWithBadNumberSubmitsNothing(){
        // This is null if nothing was submitted yet, and assertSame holds either way when nothing
        // new arrives.
        UserExtraData before = platform.getExtraData();
        U8SDKForCocos.submitGameData(String.format(GAME_DATA, "6", "x"));
        assertSame(before, platform.getExtraData());
    }

    @Test
    public void exitTellsJs(){
        U8SDKForCocos.exit();
        assertEquals("window.u8sdkApi.onExitGame()", js());
        ShadowLog.clear();
        // Code 60 must send no JS call, while 61 sends onExitGame.
        listener.onExitResult(60, "");
        assertNull(js());
        listener.onExitResult(61, "");
        assertEquals("window.u8sdkApi.onExitGame()", js());
    }

    @Test
    public void channelIdComesFromSettings(){
        // The stub U8SDK reads channel from u8sdk.properties on the test classpath.
        assertEquals(10, U8SDKForCocos.getChannelID());
    }

    @Test
    public void crashReportKeepsUserId(){
        U8SDKForCocos.initCrashReport("app", false);
        U8SDKForCocos.setCrashReportUserId("u1");
        assertEquals("u1", CrashReport.getUserId());
    }

    @Test
    public void jumpGameRecommendUploadsAward(){
        // {orderId=o1} is how the data passed as special-function params prints.
        listener.onResult(59, "{name:'jumpGameRecommend',data:{orderId:'o1'}}");
        assertEquals("uploadGameRecommendAward {orderId=o1}", specialCalls().get(0).msg);
        ShadowLog.clear();
        listener.onResult(59, "{name:'other',data:{orderId:'o1'}}");
        assertTrue(specialCalls().isEmpty());
    }

    @Test
    public void jumpGameRecommendWithoutDataCallsNothing(){
        listener.onResult(59, "{name:'jumpGameRecommend'}");
        assertTrue(specialCalls().isEmpty());
    }

    @Test
    public void debugOffLogsWithoutToast(){
        // U8SDK is a singleton, so the debug setting is put back in finally for later tests.
        U8SDK.getInstance().getSDKParams().put("isDebug", "0");
        try {
            Robolectric.buildActivity(AppActivity.class).setup();
            // The one toast comes from launch(). The second launch, with debug off, shows none but
            // still logs, hence two init-success entries.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(2, ShadowLog.getLogsForTag("U8SDKForCocos").stream().filter(l -> l.msg.equals("初始化成功")).count());
        } finally {
            U8SDK.getInstance().getSDKParams().put("isDebug", "1");
        }
    }
}
