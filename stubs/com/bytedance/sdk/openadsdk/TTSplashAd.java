// Stand-in for Pangle/CSJ TTSplashAd: a splash ad whose view is a plain labelled box; the countdown is the app's.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = AdBox.make(context, "开屏广告", v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setNotAllowSdkCountdown() {
        // The stand-in runs no countdown of its own in any case.
    }

    public void setSplashInteractionListener(AdInteractionListener l) {
        listener = l;
        AdBox.post(() -> l.onAdShow(view, getInteractionType()));
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener l) {
    }
}
