// Stand-in for Pangle/CSJ TTAdManager: makes the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in needs no permission, so it asks for none. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public String getSDKVersion() {
        // Pangle returns its SDK version string here.
        return "stand-in";
    }
}
