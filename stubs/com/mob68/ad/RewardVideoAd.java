// Stand-in for the mob68 RewardVideoAd: init keeps its ids; a load is ready at once; the video "plays" at once and closes.
package com.mob68.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mob68.ad.listener.IRewardVideoAdListener;

import java.util.HashMap;

public class RewardVideoAd {
    private static final RewardVideoAd INSTANCE = new RewardVideoAd();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String appId, adId, key;
    private IRewardVideoAdListener listener;
    private boolean ready;

    public static RewardVideoAd getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String adId, String key) {
        this.appId = appId;
        this.adId = adId;
        this.key = key;
    }

    public void loadAd(IRewardVideoAdListener l) {
        listener = l;
        main.post(() -> {
            if (appId == null) {
                l.onAdFailed("not initialised");
                return;
            }
            ready = true;
            l.onAdPreSuccess();
            l.onAdSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        final IRewardVideoAdListener l = listener;
        if (!ready || l == null) {
            return;
        }
        ready = false;
        main.post(() -> {
            l.onVideoPlayStart();
            l.onVideoPlayComplete();
            HashMap<String, String> reward = new HashMap<>();
            reward.put("adId", adId);
            l.onReward(reward);
            l.onVideoPlayClose(System.currentTimeMillis());
        });
    }
}
