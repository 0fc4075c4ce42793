package com.tencent.ysdk.module.antiaddiction;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

/** Stand-in for YSDK: receives the anti-addiction instructions the service holds for the user. */
public interface AntiAddictListener {
    void onAntiAddictNotify(AntiAddictRet ret);
}
