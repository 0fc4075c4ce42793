package com.shjuhe.sdk.callback;

/** Stand-in for the channel host's exit callback; the plug-in calls nothing on it. */
public interface ExitListener {
}
