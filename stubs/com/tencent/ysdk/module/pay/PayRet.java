package com.tencent.ysdk.module.pay;

/** Stand-in for YSDK: billing's answer; ret 0 with payState 0 is paid, any other ret fails with a flag. */
public class PayRet {
    public int ret;
    public int flag;
    public int payState;
}
