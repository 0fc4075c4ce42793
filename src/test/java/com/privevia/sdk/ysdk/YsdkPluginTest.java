/*
 * Checks the plug-in's host-facing behaviour under Robolectric by driving it against YSDKApi and
 * ChannelSdkManager and reading back what they log, along with the dialogs, toasts and pop-ups
 * Robolectric records. Before each test, start() resets the static state those classes keep from
 * earlier tests, then runs the host's setup calls. Most tests then compare the last message logged
 * under the ChannelSdkManager or YSDK tag with the expected host code and text, or count log lines
 * by prefix.
 */
package com.privevia.sdk.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.privevia.sdk.R;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.api.YsdkService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YsdkPluginTest {
    /**
     * Lenient JSON with unquoted keys and single quotes, which org.json accepts; order_number is
     * required, as payWithoutOrderNumberThrows shows.
     */
    private static final String ORDER = "{zoneId: 1, url_params: 'a=1', order_number: 'o1'}";
    private final YsdkPlugin plugin = new YsdkPlugin();
    private Activity activity;

    /** Starts the plug-in as the host does, with no user logged in and QQ chosen in the sign-in window. */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelSdkManager.getInstance().init(activity, plugin);
        // YSDKApi keeps its login record in a static field, so it survives from one test to the
        // next unless cleared here.
        YSDKApi.logout();
        // A static flag that would otherwise carry an open anti-addiction instruction into the
        // next test.
        YSDKDemoApi.mAntiAddictExecuteState = false;
        // Resets billing's answer to unpaid (ret 0, flag 0, payState 1), because
        // payAnswersMapToHostCodes leaves it changed.
        YsdkService.answerPay(0, 0, 1);
        // Without this, an instruction set by an earlier test would be delivered on every later
        // login.
        System.clearProperty("ysdk.antiaddict");
        System.setProperty("ysdk.login", "qq");
        // The same order as the host: initApplication, then splashAction, then initActivity, and
        // only after that may a test log in.
        plugin.initApplication(activity.getApplication());
        plugin.splashAction(activity);
        plugin.initActivity(activity);
    }

    /**
     * Message of the most recent log line under tag; a tag with no lines gives get(-1), which
     * throws IndexOutOfBoundsException.
     */
    private static String last(String tag) {
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    /**
     * Matches by prefix, so "onResult 7" also counts "onResult 7 null".
     */
    private static long count(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(message)).count();
    }

    @Test
    public void qqLoginFillsLoginAndPayDataAndExt() throws JSONException {
        // initActivity must pass the activity's class name, here android.app.Activity, to
        // setMainActivity exactly once.
        assertEquals(1, count("YSDK", "setMainActivity android.app.Activity"));
        plugin.login(activity);
        // The manager logs the code, then the message; code 1 is success, and it also makes the
        // manager copy the login data.
        assertEquals("onChannelLogined 1 login success", last("ChannelSdkManager"));
        assertTrue(plugin.isLogined());
        JSONObject login = plugin.getLoginData();
        JSONObject pay = plugin.getPayData();
        assertEquals("qq", login.getString("login_type"));
        assertEquals(login.getString("openid"), pay.getString("openid"));
        assertNotNull(YsdkData.getInstance().getPayToken());
        // A QQ login pays with its pay token as openkey, which must differ from the access token.
        assertEquals(YsdkData.getInstance().getPayToken(), pay.getString("openkey"));
        assertNotEquals(login.getString("accesstoken"), pay.getString("openkey"));
        assertEquals("1.0.0", plugin.getLoginExt().get("channel_sdk_version"));
    }

    @Test
    public void weChatLoginPaysWithTheAccessToken() throws JSONException {
        // For wx, YSDKApi issues a refresh token instead of a pay token, so the pay data's openkey
        // must fall back to the access token.
        System.setProperty("ysdk.login", "wx");
        plugin.login(activity);
        assertTrue(plugin.isLogined());
        JSONObject login = plugin.getLoginData();
        assertEquals("wx", login.getString("login_type"));
        assertEquals(login.getString("accesstoken"), plugin.getPayData().getString("openkey"));
    }

    @Test
    public void loginBeforeInitActivityFails() {
        // A fresh plug-in that never ran initActivity; YSDKApi answers onYsdkLoginFail when it was
        // not initialized or no login config is given, and the host must see code 2.
        new YsdkPlugin().login(activity);
        assertEquals("onChannelLogined 2 login failed", last("ChannelSdkManager"));
    }

    @Test
    public void closingTheLoginWindowCancels() {
        // close makes YSDKApi call onYsdkLoginUiClose, which the host must see as code 3, cancel,
        // with no login kept.
        System.setProperty("ysdk.login", "close");
        plugin.login(activity);
        assertEquals("onChannelLogined 3 login cancel", last("ChannelSdkManager"));
        assertFalse(plugin.isLogined());
    }

    @Test
    public void unpaidOrderReachesTheHostAsCancel() throws JSONException {
        plugin.login(activity);
        // With the default unpaid answer (payState 1), the host gets code 3, and the same message
        // is shown as a toast.
        plugin.pay(new JSONObject(ORDER));
        assertEquals("onChannelPay 3 支付取消", last("ChannelSdkManager"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnswersMapToHostCodes() throws JSONException {
        plugin.login(activity);
        // Each row is ret, flag and payState for billing, then the expected "code message". For
        // example, {0, 0, 9} is an unknown payState, which gives code 2 with an empty message. The
        // 3100 row (login expired) must stay last because it logs the user out, and with no login
        // record YSDKApi answers 3100 to every later order.
        Object[][] answers = {
                {0, 0, 0, "1 支付成功，正在确认商品购买信息"}, {0, 0, -1, "4 支付结果未知"},
                {0, 0, 2, "2 支付异常，请重试"}, {0, 0, 9, "2 "}, {1, 4001, 0, "3 支付取消"},
                {1, 5000, 0, "2 支付异常，请重试"}, {1, 3100, 0, "2 登陆信息失效，请重新登陆后支付"}};
        for (Object[] answer : answers) {
            YsdkService.answerPay((int) answer[0], (int) answer[1], (int) answer[2]);
            plugin.pay(new JSONObject(ORDER));
            assertEquals("onChannelPay " + answer[3], last("ChannelSdkManager"));
        }
        // Only the 3100 answer may log out, so exactly one onResult 7 appears.
        assertEquals(1, count("ChannelSdkManager", "onResult 7"));
        assertFalse(plugin.isLogined());
    }

    @Test(expected = JSONException.class)
    public void payWithoutOrderNumberThrows() throws JSONException {
        // No login is needed; without order_number, pay must throw JSONException.
        plugin.pay(new JSONObject("{zoneId: 1, url_params: 'a=1'}"));
    }

    @Test
    public void createUpgradeAndStartReportTheRole() {
        String[] types = {"create", "upgrade", "start", "exit"};
        // Running totals of reportGameRoleInfo calls: create, upgrade and start each add one, and
        // exit adds none, so the count reads 1, 2, 3, 3.
        long[] reports = {1, 2, 3, 3};
        for (int i = 0; i < types.length; i++) {
            Map<String, Object> role = new HashMap<>();
            role.put("role_id", "r1");
            role.put("role_name", "name");
            role.put("server_id", "s1");
            role.put("server_name", "server");
            role.put("type", types[i]);
            // The level arrives as the String "7", while reportGameRoleInfo takes a long.
            role.put("level", "7");
            plugin.uploadRole(role);
            assertEquals(reports[i], count("YSDK", "reportGameRoleInfo"));
        }
    }

    @Test
    public void logoutTellsTheHost() {
        plugin.login(activity);
        plugin.logout();
        // Logout must reach the host as code 7 with a null message, which also makes the manager
        // drop its user info.
        assertEquals("onResult 7 null", last("ChannelSdkManager"));
        assertFalse(plugin.isLogined());
    }

    @Test
    public void accountSwitchLogsOutAndShowsTheDialog() {
        plugin.login(activity);
        plugin.accountSwitch(activity);
        assertFalse(plugin.isLogined());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The message must be the one that JiuwanBaseDialog sets.
        assertEquals("当前账号已退出，请重新登录其他账号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void minorInstructionShowsADialogThatLogsOut() {
        // Type 1 carries a title and content and is shown as a dialog that cannot be dismissed by
        // the user.
        System.setProperty("ysdk.antiaddict", "{type: 1, title: '提示', content: '未成年'}");
        plugin.login(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未成年", shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        // A second login while the dialog is open must neither show another dialog nor report the
        // instruction again, which the count of 1 below proves.
        plugin.login(activity);
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, count("YSDK", "reportAntiAddictExecute type 1"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button's click is delivered through a main-thread message, so the looper must
        // run before the logout can appear in the log.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("logout", last("YSDK"));
        // The flag must be cleared after logout, so that a later instruction is handled again.
        assertFalse(YSDKDemoApi.mAntiAddictExecuteState);
    }

    @Test
    public void webInstructionShowsThePageAndModalCloseLogsOut() {
        // Type 3 shows the page at url in a pop-up; modal 1 means closing it logs the user out.
        System.setProperty("ysdk.antiaddict", "{type: 3, modal: 1, url: 'https://ysdk.invalid/limit'}");
        plugin.login(activity);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("https://ysdk.invalid/limit", ((WebView) popup.getContentView().findViewById(R.id.pop_window_webview)).getUrl());
        assertEquals(1, count("YSDK", "reportAntiAddictExecute type 3"));
        // The close button both hides the pop-up and logs out.
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals("logout", last("YSDK"));
    }

    @Test
    public void closingTheRegistrationWindowLogsOut() {
        plugin.login(activity);
        // Calls whatever listener was registered for the registration window, as YSDK would when
        // the user closes it.
        YsdkService.closeRegisterWindow();
        assertEquals("onResult 7 null", last("ChannelSdkManager"));
        assertFalse(plugin.isLogined());
    }

    @Test
    public void crashReportCarriesExtraDataWithA24HourTime() {
        TimeZone zone = TimeZone.getDefault();
        // Chooses a zone where it is now 15 o'clock, an hour that a 12-hour pattern would print as
        // 03. At 09 UTC the offset is 6, giving GMT+6. At 00 UTC the offset is 15, which is beyond
        // +14, so it becomes 15 - 24 = -9, giving GMT-9 at 15 on the previous day. The offsets
        // therefore stay within -9 to +14.
        int offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        try {
            // A no-op base handler, so the crash handler installed afterwards hands the exception
            // on to it instead of to the default handler.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
            // Runs initActivity again so the crash handler set up during it wraps the no-op
            // installed above.
            plugin.initActivity(activity);
            // Calls the handler directly instead of throwing, so the test thread keeps running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException());
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            assertTrue(last("YSDK").contains("data new Upload extra crashing message for bugly on " + time + ":"));
        } finally {
            // Restores the zone and handler so that later tests do not inherit them.
            TimeZone.setDefault(zone);
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
    }
}
