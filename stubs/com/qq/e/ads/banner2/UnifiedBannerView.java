// Stand-in for Tencent GDT UnifiedBannerView: a banner whose load shows a plain labelled box.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdBox;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, null, posId, listener);
    }

    public void loadAD() {
        AdBox.post(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            addView(AdBox.make(getContext(), "广告", v -> listener.onADClicked()));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    /**
     * setRefresh does nothing in this stub, while GDT's banner reloads itself on the interval
     * given in seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
