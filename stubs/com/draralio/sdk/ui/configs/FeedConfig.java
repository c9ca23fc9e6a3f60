// Stand-in for the content SDK's settings: how the feed plays and what a tap on a video opens.
package com.draralio.sdk.ui.configs;

import android.app.Activity;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

import java.util.ArrayList;
import java.util.Collections;

public class FeedConfig {
    private static final FeedConfig INSTANCE = new FeedConfig();

    public interface OnFeedScrollListener {
        void onScrollTop();

        void onScrollBottom();
    }

    public static FeedConfig getInstance() {
        return INSTANCE;
    }

    public boolean isSwipeRefreshEnable() {
        return true;
    }

    public int getFeedBackgroundColor() {
        return R.color.yl_feed_bg;
    }

    /** 1: the feed plays a video in its row. */
    public int getPlayerStyle() {
        return 1;
    }

    public boolean getFeedPlayAuto() {
        return YLUIConfig.getInstance().feedPlayAuto;
    }

    /** The app sets no scroll listener. */
    public OnFeedScrollListener getOnFeedScrollListener() {
        return null;
    }

    public boolean getFollowShow() {
        return YLUIConfig.getInstance().followAvailable;
    }

    /** Opens the video page on this one video. */
    public static void jump(Activity activity, MediaInfo info) {
        if (activity == null || info == null) return;
        YLLittleVideoActivity.start(activity, new LittlePageConfig()
                .setLittleType(YLLittleType.FEED)
                .setMediaList(new ArrayList<>(Collections.singletonList(info)))
                .setNowVideoId(info.getVideo_id()));
    }
}
