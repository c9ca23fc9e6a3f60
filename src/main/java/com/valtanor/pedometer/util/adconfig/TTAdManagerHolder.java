/*
 * Starts the ad SDK (TTAdSdk) at most once per process with a fixed TTAdConfig: texture view on,
 * notifications allowed, debug off and a single process. It then hands out the SDK's TTAdManager.
 * get() asks TTAdSdk directly and does not check whether init has run.
 */
package com.valtanor.pedometer.util.adconfig;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the Pangle (CSJ) SDK: init once in the Application, then get() its TTAdManager.
 */
public class TTAdManagerHolder {
    /**
     * Set only after TTAdSdk.init returns without throwing, so an init that fails is tried again
     * on the next call.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId("YOUR_CSJ_APP_ID")
                    .appName("走路赚吧")
                    .useTextureView(true)
                    .allowShowNotify(true)
                    .debug(false)
                    .supportMultiProcess(false)
                    .build());
            sInit = true;
        }
    }
}
