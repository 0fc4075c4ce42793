/*
 * Declares the success, failure, kick-out, window-close and anti-addiction login answers.
 */
package com.tencent.ysdk.framework.login;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;

/** Stand-in for YSDK: how the sign-in window answers. */
public interface IYsdkLoginCallback {
    void onYsdkLoginSuccess(UserLoginRet ret, IYsdkLoginController controller);
    void onAntiAddictionLoginLimit(AntiAddictRet antiAddictRet);
    void onAntiAddictionTimeLimit(AntiAddictRet antiAddictRet);
    boolean onYsdkLoginFail(UserLoginRet userLoginRet);
    void onYsdkLoginKickOut(UserLoginRet userLoginRet);
    void onYsdkLoginUiClose(UserLoginRet userLoginRet);
}
