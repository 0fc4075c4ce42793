/*
 * Holds the game's Application in a single instance created at class load; initEngine replaces
 * whatever was stored before.
 */
package com.privevia.sdk.ysdk.utils;

import android.app.Application;

/** Keeps the game's Application for the plug-in. */
public class WanGameSdkEngine {
    private static final WanGameSdkEngine engineInstance = new WanGameSdkEngine();
    private Application application;

    public static WanGameSdkEngine getEngineInstance() {
        return engineInstance;
    }

    public void initEngine(Application application) {
        this.application = application;
    }
}
