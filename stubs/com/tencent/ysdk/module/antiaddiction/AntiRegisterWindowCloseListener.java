package com.tencent.ysdk.module.antiaddiction;

/** Stand-in for YSDK: what the service calls when its registration window closes. */
public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
