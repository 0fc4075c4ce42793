package com.tencent.ysdk.framework.common;

/** Stand-in for YSDK: the sign-in platforms, QQ (platform 1) and WeChat (platform 2). */
public enum ePlatform {
    QQ, WX
}
