package com.tencent.ysdk.module.pay;

/** Stand-in for YSDK: receives billing's answer to an order. */
public interface PayListener {
    void OnPayNotify(PayRet ret);
}
