// Stand-in for Tencent GDT UnifiedInterstitialAD: an interstitial shown as a plain labelled box in a dialog.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdBox;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, null, posId, listener);
    }

    /**
     * Loading never fails and never reaches the network in this stub, so onNoAD is never called,
     * unlike GDT, which reports a failed fetch through onNoAD.
     */
    public void loadAD() {
        AdBox.post(listener::onADReceive);
        AdBox.post(listener::onVideoCached);
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(AdBox.make(activity, "插屏广告", v -> listener.onADClicked()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
    }
}
