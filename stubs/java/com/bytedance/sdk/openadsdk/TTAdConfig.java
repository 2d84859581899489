/* Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, served by no registry), written for
 * this project from its callers: no ad is ever served, every load ends in its error callback. */
package com.bytedance.sdk.openadsdk;

/** The app's ad settings, handed to TTAdSdk.init. */
public class TTAdConfig {
    private final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Ignored here; only the app id is kept.
         */
        public Builder appName(String appName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
