package com.shjuhe.sdk.callback;

/** Stand-in for the channel host's real-name callback; the plug-in calls nothing on it. */
public interface RealNameCallBack {
}
