/*
 * Keeps one process-wide set of login values in an instance created at class load, so every caller
 * of getInstance reads and overwrites the same fields. Each setter replaces one field and returns
 * the same object, so a login can chain them, as in getInstance().pf(a).openid(b). Any getter
 * returns null until its value has been set, and nothing in this class clears a value between
 * logins.
 */
package com.privevia.sdk.ysdk;

/** The current YSDK login: filled on login, read for the login and pay data. */
public class YsdkData {
    private static final YsdkData instance = new YsdkData();
    private String pf;
    private String pfkey;
    private String accessToken;
    private String payToken;
    private String openid;
    private String refreshToken;

    public static YsdkData getInstance() {
        return instance;
    }

    public YsdkData pf(String pf) {
        this.pf = pf;
        return this;
    }

    public YsdkData pfkey(String pfkey) {
        this.pfkey = pfkey;
        return this;
    }

    public YsdkData accessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public YsdkData payToken(String payToken) {
        this.payToken = payToken;
        return this;
    }

    public YsdkData openid(String openid) {
        this.openid = openid;
        return this;
    }

    public YsdkData setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public String getPf() {
        return pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public String getOpenid() {
        return openid;
    }
}
