// Stand-in for Pangle/CSJ TTAdNative: every load answers with one ad showing a plain labelled box.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /**
     * The timeout is ignored and no error or onTimeout is ever sent, unlike Pangle, which fetches
     * the ad over the network and can fail or time out.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener l, int timeout) {
        final TTSplashAd ad = new TTSplashAd(context);
        AdBox.post(() -> l.onSplashAdLoad(ad));
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener l) {
        loadSplashAd(slot, l, 3000);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadExpress(slot, l, "广告");
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadExpress(slot, l, "广告");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadExpress(slot, l, "插屏广告");
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener l, String label) {
        final List<TTNativeExpressAd> ads = new ArrayList<>();
        ads.add(new TTNativeExpressAd(context, slot, label));
        AdBox.post(() -> l.onNativeExpressAdLoad(ads));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        final TTRewardVideoAd ad = new TTRewardVideoAd(slot);
        AdBox.post(() -> {
            l.onRewardVideoAdLoad(ad);
            l.onRewardVideoCached();
        });
    }
}
