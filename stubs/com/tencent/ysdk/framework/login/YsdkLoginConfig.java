package com.tencent.ysdk.framework.login;

import com.tencent.ysdk.framework.common.ePlatform;

import java.util.Arrays;
import java.util.List;

/** Stand-in for YSDK: the sign-in window's settings; it keeps only those the stand-in reads. */
public class YsdkLoginConfig {
    public enum YsdkLoginUiOrientation { SENSOR_LANDSCAPE }

    public final boolean autoLogin;
    public final List<ePlatform> platforms;

    private YsdkLoginConfig(boolean autoLogin, List<ePlatform> platforms) {
        this.autoLogin = autoLogin;
        this.platforms = platforms;
    }

    public static class Builder {
        private boolean autoLogin;
        private ePlatform[] platforms = {};

        /**
         * This method and the other builder methods that only return this ignore their argument,
         * unlike YSDK's builder, which applies each setting to its sign-in window.
         */
        public Builder configCouponViewShownInActivityClassName(String className) {
            return this;
        }

        public Builder configYsdkAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
            return this;
        }

        public Builder configYsdkAntiAddictionDialog(boolean show) {
            return this;
        }

        public Builder configPhoneLoginPlatform(boolean phone) {
            return this;
        }

        public Builder configLoginPlatform(ePlatform... platforms) {
            this.platforms = platforms;
            return this;
        }

        public Builder configShowCloseButton(boolean show) {
            return this;
        }

        public Builder configShowLoginFailToast(boolean show) {
            return this;
        }

        public Builder configLoginUiOrientation(YsdkLoginUiOrientation orientation) {
            return this;
        }

        public YsdkLoginConfig create() {
            return new YsdkLoginConfig(autoLogin, Arrays.asList(platforms));
        }
    }
}
