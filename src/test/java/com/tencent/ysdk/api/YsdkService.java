/*
 * Lets tests set the answer YSDKApi.buyGoods gives a logged-in user, and fire the registered
 * registration-window listener, through YSDKApi's package-private static fields.
 */
package com.tencent.ysdk.api;

/** Tests only: plays what the YSDK service does outside the game. */
public class YsdkService {
    public static void answerPay(int ret, int flag, int payState) {
        YSDKApi.payRet = ret;
        YSDKApi.payFlag = flag;
        YSDKApi.payState = payState;
    }

    public static void closeRegisterWindow() {
        // Throws NullPointerException if no listener has been registered yet.
        YSDKApi.registerWindowCloseListener.onWindowClose();
    }
}
