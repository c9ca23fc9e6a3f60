// Stand-in for Pangle/CSJ TTAdSdk: init keeps the config and hands out the one TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager manager;
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static synchronized TTAdManager init(Context context, TTAdConfig cfg) {
        config = cfg;
        return getAdManager();
    }

    public static synchronized TTAdManager getAdManager() {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdConfig getConfig() {
        return config;
    }
}
