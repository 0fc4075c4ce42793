package com.tencent.ysdk.framework.login;

/** Stand-in for YSDK: what the game tells the sign-in service once it has taken a login. */
public interface IYsdkLoginController {
    void onGameLoginSuccess();
}
