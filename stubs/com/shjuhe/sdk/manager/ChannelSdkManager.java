package com.shjuhe.sdk.manager;

import android.content.Context;
import android.util.Log;

import com.shjuhe.sdk.plugin.PluginProtocol;

import org.json.JSONObject;

/** Stand-in for the channel host's manager: keeps what the host gives it and logs what the plug-in tells it. */
public class ChannelSdkManager {
    private static final String TAG = "ChannelSdkManager";
    private static final ChannelSdkManager instance = new ChannelSdkManager();
    private Context topContext;
    private PluginProtocol plugin;
    private JSONObject userInfo;

    public static ChannelSdkManager getInstance() {
        return instance;
    }

    /** What the host does when it loads a plug-in over its top Activity. */
    public void init(Context topContext, PluginProtocol plugin) {
        this.topContext = topContext;
        this.plugin = plugin;
        userInfo = null;
    }

    public Context getTopContext() {
        return topContext;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

    public void onChannelLogined(int code, String msg, JSONObject data) {
        Log.i(TAG, "onChannelLogined " + code + " " + msg);
        if (code == 1) {
            userInfo = plugin.getLoginData();
        }
    }

    public void onChannelPay(int code, String msg, JSONObject data) {
        Log.i(TAG, "onChannelPay " + code + " " + msg);
    }

    public void onResult(int code, String msg, JSONObject data) {
        Log.i(TAG, "onResult " + code + " " + msg);
        if (code == 7) {
            userInfo = null;
        }
    }
}
