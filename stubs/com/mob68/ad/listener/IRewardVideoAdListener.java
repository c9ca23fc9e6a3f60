// Stand-in for the mob68 IRewardVideoAdListener.
package com.mob68.ad.listener;

import java.util.HashMap;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String msg);

    void onAdClick(long time);

    void onVideoPlayStart();

    void onAdPreSuccess();

    void onVideoPlayComplete();

    void onVideoPlayError(String msg);

    void onVideoPlayClose(long time);

    void onReward(HashMap<String, String> map);

    void onLandingPageOpen();

    void onLandingPageClose();
}
