package com.tencent.ysdk.module.user;

/** Stand-in for YSDK: the user listener the game registers; the stand-in calls nothing on it. */
public interface UserListener {
}
