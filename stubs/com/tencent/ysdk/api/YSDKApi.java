package com.tencent.ysdk.api;

import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.login.IYsdkLoginCallback;
import com.tencent.ysdk.framework.login.YsdkLoginConfig;
import com.tencent.ysdk.module.antiaddiction.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the YSDK service (sign-in, billing, anti-addiction, crash reports), played on this
 * machine. The user's choice in the sign-in window is the system property ysdk.login (qq, wx or
 * close); the anti-addiction instruction the service holds for the user is ysdk.antiaddict (JSON).
 */
public class YSDKApi {
    private static final String TAG = "YSDK";
    /** Billing's answer for a logged-in user: unpaid (payState 1). Only tests set it otherwise. */
    static int payRet = 0, payFlag = 0, payState = 1;
    static AntiRegisterWindowCloseListener registerWindowCloseListener;
    private static AntiAddictListener antiAddictListener;
    private static boolean ready;
    private static String mainActivity;
    private static UserLoginRet record;

    public static void setMainActivity(String name) {
        mainActivity = name;
        Log.i(TAG, "setMainActivity " + mainActivity);
    }

    public static void init() {
        ready = true;
    }

    /** Logs a crash report with the listener's extra message and data, then hands on. */
    public static void setBuglyListener(final BuglyListener listener) {
        final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Log.e(TAG, "crash report " + e + ", message " + listener.OnCrashExtMessageNotify()
                    + ", data " + new String(listener.OnCrashExtDataNotify()));
            if (before != null) {
                before.uncaughtException(thread, e);
            }
        });
    }

    /**
     * The listener is dropped in this stub, unlike YSDK, which keeps it to deliver its user
     * notifications.
     */
    public static void setUserListener(UserListener listener) {
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        registerWindowCloseListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    public static void loginWithUi(YsdkLoginConfig config, IYsdkLoginCallback callback) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 1;
        if (!ready || config == null) {
            callback.onYsdkLoginFail(ret);
            return;
        }
        if (!config.autoLogin || record == null) {
            String choice = System.getProperty("ysdk.login", "close");
            ePlatform platform = choice.equals("qq") ? ePlatform.QQ : choice.equals("wx") ? ePlatform.WX : null;
            if (choice.equals("close")) {
                callback.onYsdkLoginUiClose(ret);
                return;
            }
            if (!config.platforms.contains(platform)) {
                callback.onYsdkLoginFail(ret);
                return;
            }
            record = new UserLoginRet();
            record.platform = platform.ordinal() + 1;
            record.open_id = fresh();
            record.pf = "ysdk-" + choice;
            record.pf_key = fresh();
            record.accessToken = fresh();
            if (platform == ePlatform.QQ) {
                record.payToken = fresh();
            } else {
                record.refreshToken = fresh();
            }
        }
        callback.onYsdkLoginSuccess(ret, () -> Log.i(TAG, "game took the login of " + record.open_id));
        String instruction = System.getProperty("ysdk.antiaddict");
        if (instruction != null && antiAddictListener != null) {
            try {
                JSONObject json = new JSONObject(instruction);
                AntiAddictRet antiAddictRet = new AntiAddictRet();
                antiAddictRet.type = json.getInt("type");
                antiAddictRet.modal = json.optInt("modal");
                antiAddictRet.title = json.optString("title");
                antiAddictRet.content = json.optString("content");
                antiAddictRet.url = json.optString("url");
                antiAddictListener.onAntiAddictNotify(antiAddictRet);
            } catch (JSONException e) {
                throw new IllegalArgumentException("ysdk.antiaddict: " + e.getMessage());
            }
        }
    }

    private static String fresh() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Copies the stored login into ret; flag 1 when there is none. */
    public static void getLoginRecord(UserLoginRet ret) {
        ret.flag = record == null ? 1 : 0;
        if (record != null) {
            ret.platform = record.platform;
            ret.open_id = record.open_id;
            ret.pf = record.pf;
            ret.pf_key = record.pf_key;
            ret.accessToken = record.accessToken;
            ret.payToken = record.payToken;
            ret.refreshToken = record.refreshToken;
        }
    }

    public static void logout() {
        record = null;
        Log.i(TAG, "logout");
    }

    /**
     * No payment window opens here: the answer comes at once from payRet, payFlag and payState,
     * unlike YSDK, which has the user pay first.
     */
    public static void buyGoods(String zoneId, String urlParams, byte[] appResData, String orderNumber, PayListener listener) {
        Log.i(TAG, "buyGoods zone " + zoneId + ", order " + orderNumber + ", " + urlParams + ", icon of " + appResData.length + " bytes");
        PayRet ret = new PayRet();
        if (record == null) {
            ret.ret = 1;
            ret.flag = 3100;
        } else {
            ret.ret = payRet;
            ret.flag = payFlag;
            ret.payState = payState;
        }
        listener.OnPayNotify(ret);
    }

    /**
     * The role is only logged in this stub, unlike YSDK, which sends it to its service.
     */
    public static void reportGameRoleInfo(String serverId, String serverName, String roleId, String roleName,
                                          long time, long level, int unused, Map<String, String> extra) {
        Log.i(TAG, "reportGameRoleInfo server " + serverId + " " + serverName + ", role " + roleId + " " + roleName + ", level " + level);
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.i(TAG, "reportAntiAddictExecute type " + ret.type + " at " + time);
    }
}
