// Stand-in for Pangle/CSJ TTRewardVideoAd: the video "plays" at once: shown, complete, reward verified, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
        listener = l;
    }

    public void setDownloadListener(TTAppDownloadListener l) {
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // Queued at once with no video, unlike Pangle, which plays the video full screen and calls
        // back as it plays.
        AdBox.post(l::onAdShow);
        AdBox.post(l::onVideoComplete);
        AdBox.post(() -> l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, ""));
        AdBox.post(l::onAdClose);
    }
}
