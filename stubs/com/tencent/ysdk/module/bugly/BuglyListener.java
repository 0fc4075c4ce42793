package com.tencent.ysdk.module.bugly;

/** Stand-in for YSDK: the extra message and data a crash report carries. */
public interface BuglyListener {
    String OnCrashExtMessageNotify();
    byte[] OnCrashExtDataNotify();
}
