/*
 * Turns an anti-addiction instruction from YSDK into on-screen UI and reports that it was carried
 * out. executeInstruction branches on ret.type: types 1 and 2 show an alert that cannot be
 * cancelled, whose button logs the user out and ends the process. Type 3 shows a web page in a
 * popup whose close button logs out only when modal is 1. The static flag mAntiAddictExecuteState
 * is set before any UI appears and cleared by the button handlers, so an instruction that arrives
 * while another is on screen is dropped, not queued.
 */
package com.privevia.sdk.ysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.privevia.sdk.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

class YSDKDemoApi {
    public static final String TAG = "YSDK_DEMO:";
    /**
     * True while an instruction UI is showing; because it is public and static, any caller can
     * read or reset it.
     */
    public static boolean mAntiAddictExecuteState = false;

    /**
     * Held statically so the delayed exit runnable can finish the activity after
     * executeInstruction has returned.
     */
    private static Activity sActivity = null;
    private static void changeExecuteState(boolean action){
        mAntiAddictExecuteState = action;
    }

    public static void userLogout(){
        YSDKApi.logout();
    }

    public static void executeInstruction(AntiAddictRet ret, Context context){
        // Copied into a final local so the anonymous close listener in the type 3 branch can read
        // it.
        final int modal = ret.modal;
        // The context must be an Activity, or this cast throws ClassCastException before any UI is
        // shown.
        sActivity = (Activity) context;


        switch (ret.type){

                case 1:
                case 2:
                    // Any instruction that arrives while the flag is true skips straight to break,
                    // with no UI and no report to YSDK.
                    if(!mAntiAddictExecuteState){
                        mAntiAddictExecuteState = true;
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        dialog.setTitle(ret.title);
                        dialog.setMessage(ret.content);

                        dialog.setPositiveButton("知道了",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // 点击“确认”后的操作
                                userLogout();
                                changeExecuteState(false);
                                Log.d("YSDKDemoApi", "未成年登陆");

                                // 退出游戏
                                Toast.makeText(context, "您当前是未成年账号登陆，请重新登陆游戏", Toast.LENGTH_LONG).show();
                                // A Handler built inside the click callback posts to that thread's
                                // looper; the 1500 ms delay keeps the long toast on screen before
                                // the activity is finished and System.exit(0) ends the process.
                                new Handler().postDelayed(new Runnable(){
                                    public void run() {
                                        sActivity.finish();
                                        System.exit(0);
                                    }
                                }, 1500);
                            }
                        });

                        // With cancelling turned off, the back key cannot close the dialog, so the
                        // button, which logs out and exits, is the only way to leave it.
                        dialog.setCancelable(false);
                        dialog.show();
                        // Reported right after show, with the current wall-clock time in
                        // milliseconds.
                        YSDKApi.reportAntiAddictExecute(ret,System.currentTimeMillis());
                    }
                    break;
                case 3:
                {
                    if(!mAntiAddictExecuteState){

                        mAntiAddictExecuteState = true;

                        // 显示WebView弹窗
                        View popwindowView = View.inflate(context, R.layout.pop_window_web_layout, null);
                        WebView webView = popwindowView.findViewById(R.id.pop_window_webview);
                        Button closeButton = popwindowView.findViewById(R.id.pop_window_close);

                        WebSettings webSettings = webView.getSettings();
                        webSettings.setJavaScriptEnabled(true);

                        webView.setWebViewClient(new WebViewClient());
                        webView.loadUrl(ret.url);
                        // Fixed size of 1000 by 1000 pixels, whatever the screen size.
                        final PopupWindow popupWindow = new PopupWindow(popwindowView, 1000, 1000);
                        popupWindow.setTouchable(true);
                        popupWindow.setOutsideTouchable(false);
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());

                        closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // For modal 1 the user is also logged out; for any other value the
                                // popup just closes and the flag is cleared, so later instructions
                                // can be shown again.
                                if(modal == 1){
                                    userLogout();
                                }
                                popupWindow.dismiss();
                               changeExecuteState(false);
                            }
                        });

                        popupWindow.showAtLocation(popwindowView, Gravity.CENTER, 0, 0);
                        YSDKApi.reportAntiAddictExecute(ret,System.currentTimeMillis());
                    }
                }
                break;
                default:
                    break;
            }

    }

}
