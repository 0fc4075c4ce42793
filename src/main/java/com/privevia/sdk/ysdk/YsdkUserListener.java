/*
 * Receives YSDK callbacks on behalf of one Context. An anti-addiction instruction goes to
 * YSDKDemoApi.executeInstruction with that Context, and a closed registration window logs the user
 * out.
 */
package com.privevia.sdk.ysdk;

import android.content.Context;

import com.tencent.ysdk.module.antiaddiction.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;

/** The user, anti-addiction and registration-window listener that initActivity registers with YSDK. */
public class YsdkUserListener implements UserListener, AntiAddictListener, AntiRegisterWindowCloseListener {
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String LOGIN_TYPE_WX = "wx";
    /**
     * Static, so it is shared by every listener and outlives any one instance; it stays empty
     * until setLogin_type is called.
     */
    private static String login_type = "";
    private final Context context;

    public YsdkUserListener(Context context) {
        this.context = context;
    }

    public static void setLogin_type(String type) {
        login_type = type;
    }

    public static String getLogin_type() {
        return login_type;
    }

    @Override
    public void onAntiAddictNotify(AntiAddictRet ret) {
        YSDKDemoApi.executeInstruction(ret, context);
    }

    @Override
    public void onWindowClose() {
        // Logs out through a new plug-in object rather than the host's;
        // closingTheRegistrationWindowLogsOut expects the host to receive onResult 7 and isLogined
        // to turn false.
        new YsdkPlugin().logout();
    }
}
