package com.tencent.ysdk.module.user;

/** Stand-in for YSDK: a login record; flag 0 means a usable login, platform 1 is QQ and 2 is WeChat. */
public class UserLoginRet {
    public int flag;
    public int platform;
    public String open_id;
    public String pf;
    public String pf_key;
    public String accessToken;
    public String payToken;
    public String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
