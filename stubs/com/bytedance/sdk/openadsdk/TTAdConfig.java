// Stand-in for Pangle/CSJ TTAdConfig: the SDK settings given to TTAdSdk.init, kept as given.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId, appName;
    boolean useTextureView, allowShowNotify = true, allowShowPageWhenScreenLock, debug, supportMultiProcess;
    int titleBarTheme;
    int[] directDownloadNetworkType;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String v) { c.appId = v; return this; }
        public Builder appName(String v) { c.appName = v; return this; }
        public Builder useTextureView(boolean v) { c.useTextureView = v; return this; }
        public Builder titleBarTheme(int v) { c.titleBarTheme = v; return this; }
        public Builder allowShowNotify(boolean v) { c.allowShowNotify = v; return this; }
        public Builder allowShowPageWhenScreenLock(boolean v) { c.allowShowPageWhenScreenLock = v; return this; }
        public Builder debug(boolean v) { c.debug = v; return this; }
        public Builder directDownloadNetworkType(int... v) { c.directDownloadNetworkType = v; return this; }
        public Builder supportMultiProcess(boolean v) { c.supportMultiProcess = v; return this; }
        /**
         * This stub keeps none of the given names, while the Pangle builder stores them in the
         * config it builds.
         */
        public Builder needClearTaskReset(String... v) { return this; }

        public TTAdConfig build() {
            return c;
        }
    }
}
