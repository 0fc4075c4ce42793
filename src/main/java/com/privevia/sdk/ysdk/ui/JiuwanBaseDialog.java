/*
 * Builds a one-button alert telling the user the account has been signed out. Each newInstance
 * holds its own builder, and every show() creates and displays a new dialog from it.
 */
package com.privevia.sdk.ysdk.ui;

import android.app.AlertDialog;
import android.content.Context;

/** Shown by accountSwitch once the account is logged out, so that another can log in. */
public class JiuwanBaseDialog {
    private final AlertDialog.Builder dialog;

    private JiuwanBaseDialog(Context context) {
        dialog = new AlertDialog.Builder(context);
        dialog.setTitle("切换账号");
        dialog.setMessage("当前账号已退出，请重新登录其他账号");
        // A null listener leaves the button only dismissing the dialog.
        dialog.setPositiveButton("知道了", null);
    }

    public static JiuwanBaseDialog newInstance(Context context) {
        return new JiuwanBaseDialog(context);
    }

    public void show() {
        dialog.show();
    }
}
