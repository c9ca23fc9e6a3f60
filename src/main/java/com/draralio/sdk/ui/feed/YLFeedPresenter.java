/*
 * Connects the feed fragment to YLFeedModel. Loads go through the model, and its results come back
 * here to be applied to dataList and the adapter on the UI thread through doUITask. current holds
 * the index of the playing row in dataList. Each full reload resets current and the set of
 * positions whose insert ad has been shown. initIntentData reads the channel, and initData creates
 * the three player ad engines before calling onPlayerEngineCreate, so the engines exist when it
 * runs. Scroll and click handlers then drive updatePosition, checkShowInsertAd and onViewClick.
 */
package com.draralio.sdk.ui.feed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.cp.detail.CpDetailActivity;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.engine.YLAdEngine;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Feed presenter: loads the pages, keeps the playing row and shows an insert ad every
 * INSERT_AD_EVERY rows.
 */
public class YLFeedPresenter extends YLPresenter<YLFeedFragment, YLFeedModel> {
    static final int INSERT_AD_EVERY = 10;
    static final long INSERT_AD_MS = 5000;
    /**
     * These stay null until initData runs.
     */
    IAdEngine postAdEngine, pauseAdEngine, preAdEngine;
    private Channel channel;
    /**
     * -1 means no row is playing.
     */
    private int current = -1;
    /**
     * Positions whose insert ad has already shown; cleared on each full reload so they can show
     * again.
     */
    private final Set<Integer> insertShown = new HashSet<>();

    @Override
    protected void initIntentData() {
        super.initIntentData();
        Bundle bundle = ui.get().getArguments();
        // With no arguments or no category, channel stays null and feed requests carry no channel
        // parameter.
        if (bundle != null) channel = (Channel) bundle.getSerializable(YLFeedFragment.BUNDLE_CATEGORY);
    }

    @Override
    protected void initData() {
        super.initData();
        postAdEngine = new YLAdEngine("post");
        pauseAdEngine = new YLAdEngine("pause");
        preAdEngine = new YLAdEngine("pre");
        ui.get().onPlayerEngineCreate();
    }

    /**
     * Returns the model's own list rather than a copy, so the adapter sees every change made here.
     */
    public List getDataList() {
        return model.dataList;
    }

    /** Loads the first page when the list is still empty. */
    public void firstLoadData() {
        // Skips when rows already exist or a request is out, so entering again neither reloads nor
        // resets the loading view.
        if (!model.dataList.isEmpty() || model.loading) return;
        ui.get().upDateLoadingState(LoadingView.Type.LOADING);
        model.loadPage(false, channel);
    }

    public void refreshLoadData() {
        model.loadPage(true, channel);
    }

    public void loadNextData() {
        // Paging starts only after the first page has filled the list.
        if (!model.dataList.isEmpty()) model.loadPage(false, channel);
    }

    void onPageLoad(final List<Object> rows, final boolean refresh) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                YLFeedFragment fragment = ui.get();
                fragment.hideLoading();
                if (refresh || model.dataList.isEmpty()) {
                    // A full change, so that the list starts at its top and not at the footer.
                    current = -1;
                    insertShown.clear();
                    model.dataList.clear();
                    model.dataList.addAll(rows);
                    fragment.multiAdapter.notifyDataSetChanged();
                } else {
                    // For example, with 21 rows shown and a new page of 21, start is 21 and rows
                    // 21 to 41 are reported as inserted.
                    int start = model.dataList.size();
                    model.dataList.addAll(rows);
                    fragment.multiAdapter.notifyItemRangeInserted(start, rows.size());
                }
                // NO_DATA shows only when a full reload returned no rows.
                fragment.upDateLoadingState(model.dataList.isEmpty() ? LoadingView.Type.NO_DATA : LoadingView.Type.HIDE);
            }
        });
    }

    void onPageError(String error) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().hideLoading();
                // When rows are already shown, an error keeps them and only the toast appears.
                if (model.dataList.isEmpty()) ui.get().upDateLoadingState(LoadingView.Type.NET_ERROR);
            }
        });
        // The toast is posted for every page error, outside the UI task.
        showToast("网络连接错误");
    }

    /** A tap on a row's author opens the creator page when the avatar is clickable; taps elsewhere are left to the fragment. */
    public boolean onViewClick(View view, int position, MediaInfo item) {
        // Returning false lets the fragment handle taps on any other view.
        if (view.getId() != R.id.yl_feed_avatar && view.getId() != R.id.yl_feed_author) return false;
        // Opening needs the config flag, an item with a provider and an attached activity.
        if (YLUIConfig.getInstance().isFeedAvatarClickable() && item != null && item.getProvider() != null && ui.get().getActivity() != null) {
            CpDetailActivity.start(ui.get().getActivity(), item.getProvider(), item.getVideo_type());
        }
        // Avatar and name taps are consumed even when nothing opens.
        return true;
    }

    public int getCurrent() {
        return current;
    }

    public MediaInfo getCurrentInfo() {
        // An index of -1, an out-of-range index or an ad row all give null.
        Object row = current >= 0 && current < model.dataList.size() ? model.dataList.get(current) : null;
        return row instanceof MediaInfo ? (MediaInfo) row : null;
    }

    /** Makes the row at position the playing one (-1: none); the row already playing plays on. */
    public void updatePosition(int position) {
        YLFeedFragment fragment = ui.get();
        // Choosing the playing row again does nothing while checkPlay reports its video; otherwise
        // even the same row is started again.
        if (position >= 0 && position == current && fragment.playerEngine.checkPlay(getCurrentInfo())) return;
        // The old row's play icon is restored before current moves, since the lookup uses the old
        // index. A holder that is off screen is not found and is skipped.
        RecyclerView.ViewHolder old = fragment.recyclerView.findViewHolderForAdapterPosition(current);
        if (old instanceof YLFeedViewHolder) ((YLFeedViewHolder) old).playIcon.setVisibility(View.VISIBLE);
        current = position;
        // A position of -1 passes a null info to playVideo.
        fragment.playVideo(position, getCurrentInfo());
    }

    public void checkShowInsertAd(int position) {
        // For example, positions 10, 20 and 30 each qualify once, while 0 and 15 never do. Set.add
        // returns false on a second visit.
        if (position <= 0 || position % INSERT_AD_EVERY != 0 || !insertShown.add(position)) return;
        final ViewGroup insert = ui.get().getInsertView();
        // The position is already marked by this point, so a missing insert view means no retry
        // until the next full reload.
        if (insert == null) return;
        new YLAdEngine("insert").showAd(insert);
        insert.setVisibility(View.VISIBLE);
        // The view is hidden after INSERT_AD_MS whatever state the ad is in.
        insert.postDelayed(new Runnable() {
            @Override
            public void run() {
                insert.setVisibility(View.GONE);
            }
        }, INSERT_AD_MS);
    }

    /** Takes the commented video's count from the server into its row. */
    public void onCommentAdd(final int position, final String videoId) {
        Object row = position >= 0 && position < model.dataList.size() ? model.dataList.get(position) : null;
        // Checks that the row at this position still holds this video, since the position may be
        // stale; videoId must not be null.
        if (!(row instanceof MediaInfo) || !videoId.equals(((MediaInfo) row).getVideo_id())) return;
        final MediaInfo info = (MediaInfo) row;
        model.loadVideo(videoId, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList response) {
                if (response == null || response.getData() == null || response.getData().isEmpty()) return;
                // Only comment_num of the first returned item is copied, onto the same object the
                // list holds.
                info.setComment_num(response.getData().get(0).getComment_num());
                doUITask(new Runnable() {
                    @Override
                    public void run() {
                        // The row is looked up again because the list may have been reloaded or
                        // grown while the request was out; -1 means it is gone.
                        int at = model.dataList.indexOf(info);
                        if (at >= 0) ui.get().multiAdapter.notifyItemChanged(at);
                    }
                });
            }

            @Override
            public void onError(int errCode, String service, String errMsg) {
            }
        });
    }
}
