// Stand-in for Tencent GDT RewardVideoAD: loads at once; the video "plays" at once: shown, complete, rewarded, closed.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdBox;

public class RewardVideoAD {
    private final RewardVideoADListener l;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.l = listener;
    }

    /**
     * onError is never called in this stub, while GDT reports a failed load through onError.
     */
    public void loadAD() {
        AdBox.post(l::onADLoad);
        AdBox.post(l::onVideoCached);
    }

    public void showAD() {
        AdBox.post(l::onADShow);
        AdBox.post(l::onADExpose);
        AdBox.post(l::onVideoComplete);
        AdBox.post(l::onReward);
        AdBox.post(l::onADClose);
    }
}
