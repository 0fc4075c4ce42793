/*
 * Runs the plug-in once through its whole lifecycle under Robolectric and prints what it exposes
 * after each step, asserting nothing. The channel manager is told the activity and plug-in first,
 * then the host's calls follow in order from initApplication to logout. After each call, show
 * prints the login and pay data and any dialog, toast or pop-up still on screen.
 */
package com.privevia.sdk.ysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.privevia.sdk.R;
import com.shjuhe.sdk.manager.ChannelSdkManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the channel host's part and runs the plug-in, with Robolectric as the Android host.
 * Its inputs: -Drole (the role map as JSON), -Dpay (the pay info as JSON), and what the YSDK stand-in
 * reads: -Dysdk.login (qq, wx or close) and -Dysdk.antiaddict (an instruction as JSON).
 */
@RunWith(RobolectricTestRunner.class)
public class YsdkPluginExample {
    /**
     * One plug-in object serves every step, so each step sees the state the previous one left.
     */
    private final YsdkPlugin plugin = new YsdkPlugin();
    private Activity activity;
    /**
     * How many toasts have already been printed, so show reports a toast only when a new one
     * appeared since the last step.
     */
    private int toasts;

    @Test
    public void run() throws JSONException {
        // Sends Android log output to the console, so the manager's and YSDK's log lines appear
        // between the step reports.
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager must know the plug-in before login, because its onChannelLogined reads the
        // login data back from the plug-in.
        ChannelSdkManager.getInstance().init(activity, plugin);
        plugin.initApplication(activity.getApplication());
        plugin.splashAction(activity);
        plugin.initActivity(activity);
        show("initActivity");
        plugin.login(activity);
        show("login");
        // -Drole must be set, because a missing property leaves nothing to parse and the run fails
        // here, before uploadRole.
        JSONObject role = new JSONObject(System.getProperty("role"));
        Map<String, Object> roleMap = new HashMap<>();
        // Copies each top-level key into a map because uploadRole takes a Map; nested values stay
        // as JSONObject or JSONArray.
        for (Iterator<String> keys = role.keys(); keys.hasNext(); ) {
            String key = keys.next();
            roleMap.put(key, role.get(key));
        }
        plugin.uploadRole(roleMap);
        show("uploadRole");
        plugin.pay(new JSONObject(System.getProperty("pay")));
        show("pay");
        plugin.accountSwitch(activity);
        show("accountSwitch");
        plugin.logout();
        show("logout");
    }

    private void show(String step) {
        System.out.println("== after " + step + ": isLogined " + plugin.isLogined() + ", loginData " + plugin.getLoginData()
                + ", loginExt " + plugin.getLoginExt() + ", payData " + plugin.getPayData() + ", payExt " + plugin.getPayExt());
        // Only the most recent dialog is checked, and only while it is still showing, so a dialog
        // dismissed in an earlier step is not printed again.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog on screen: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        // For example, if the count goes from 0 to 1 during pay, the toast is printed after pay;
        // it stays 1 after accountSwitch, so nothing is printed then.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Pop-ups are recorded on the Application's shadow; the one looked for carries a WebView,
        // and its loaded URL is printed.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            WebView page = popup.getContentView().findViewById(R.id.pop_window_webview);
            System.out.println("   popup on screen: " + page.getUrl());
        }
    }
}
