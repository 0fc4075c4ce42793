package com.shjuhe.sdk.plugin;

import android.content.Context;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the channel host's plug-in interface: the calls the host makes on a channel plug-in. */
public interface PluginProtocol {
    void initApplication(Context context);
    void splashAction(Context context);
    void initActivity(Context context);
    void passPayInfo(Map map);
    void login(Context context);
    void ownLogined(JSONObject jsonObject);
    void loginDataCallback(JSONObject jsonObject);
    boolean isLogined();
    void accountSwitch(Context context);
    void logout();
    void pay(JSONObject info) throws JSONException;
    void uploadRole(Map jsonObjectRole);
    void onDestory(Context context);
    void onExit(ExitListener listener);
    void verifyRealName(RealNameCallBack listener);
    HashMap<String, Object> getLoginExt();
    HashMap<String, Object> getPayExt();
    JSONObject getLoginData();
    JSONObject getPayData();
    HashMap<String, Object> getLoginResult();
    HashMap<String, Object> geyPayResult();
}
