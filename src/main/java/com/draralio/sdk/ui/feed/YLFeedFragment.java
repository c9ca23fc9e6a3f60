/*
 * Feed screen: a RecyclerView of ad rows and video rows with a loading footer, pull-to-refresh,
 * preloading and inline playback in one shared player container. The presenter owns the data list
 * and the current play position. This fragment forwards clicks, settled-scroll positions,
 * visibility and comment events to it, and the presenter drives playVideo, hideLoading and
 * upDateLoadingState back. With player style 1 videos play inline; other styles open a separate
 * video screen through FeedConfig.jump.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.AddCommentEvent;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.manager.YLAdManager;
import com.draralio.sdk.ylad.view.PGCPlayerAdUI;

public final class YLFeedFragment extends YLBaseFragment<YLFeedPresenter> {
    /**
     * Argument key under which newInstance stores the Channel.
     */
    public static final String BUNDLE_CATEGORY = "category";
    final String TAG = "YL_FEED";
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    ViewGroup insertContainer;
    LoadingView loadingView;
    LinearLayoutManager manager;
    YLMultiRecycleAdapter multiAdapter;
    PGCPlayerAdUI pgcPlayerAdUI;
    YLAdManager playerAdManager;

    /**
     * A single engine bound to the feed player container and shared by all rows. playVideo hands
     * it a row's contentContainer to play in.
     */
    YLMultiPlayerEngine playerEngine;
    YLAdManager adManager;

    public static YLFeedFragment newInstance(Channel channel) {
        YLFeedFragment playerFragment = new YLFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CATEGORY, channel);
        playerFragment.setArguments(bundle);
        return playerFragment;
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_feed, null);
    }

    @Override
    public void initView(View rootView) {
        insertContainer = (ViewGroup) rootView.findViewById(R.id.feed_insert_container);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnabled(FeedConfig.getInstance().isSwipeRefreshEnable());
        recyclerView = rootView.findViewById(R.id.rv_video);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingView.setBackgroundColor(ContextCompat.getColor(loadingView.getContext(), FeedConfig.getInstance().getFeedBackgroundColor()));
        ViewGroup playerContainer = rootView.findViewById(R.id.feed_player_container_inner);
        // Both ad managers are bound to the same player container. adManager is the one reset on
        // pull-to-refresh.
        adManager = YLAdManager.with(YLFeedFragment.this).playerContainer(playerContainer);
        playerAdManager = YLAdManager.with(YLFeedFragment.this).playerContainer(playerContainer);
        pgcPlayerAdUI = new PGCPlayerAdUI();
        // Looping is off, so a video stops at its end. The controller wraps pgcPlayerAdUI so that
        // onPlayerEngineCreate can attach the presenter's ad engines later.
        playerEngine = YLMultiPlayerEngine.getEngineByContainer(playerContainer, 1, "PAGE_FEED")
                .videoLoop(false)
                .withController(new PGCPlayerUI().itemUI(pgcPlayerAdUI));
        YLRecycleAdapter<IAdEngine> adapter = new YLRecycleAdapter<IAdEngine>()
                .itemCreator(new IViewHolderCreator<IAdEngine>() {
                    @Override
                    public BaseViewHolder<IAdEngine> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new YLFeedAdViewHolder(context, parent, R.layout.yl_feed_ad_item);
                    }
                });
        YLRecycleAdapter<MediaInfo> itemAdapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new YLFeedViewHolder(context, parent);
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(final View view, final int position, final MediaInfo item) {
                        // The presenter gets first chance at the click, for example on inner
                        // buttons. Returning true stops the default play-or-jump handling.
                        if (presenter.onViewClick(view, position, item)) {
                            return;
                        }

                        playOnCurrentPageOrJumpToVideoAct(position, item);
                    }
                }).viewAttachListener(new ViewAttachedToWindowListener() {
                    @Override
                    public void onViewAttachedToWindow(BaseViewHolder holder) {
                        // Holders are recycled and playVideo hides the play icon, so every attach
                        // restores it. Each attach also reports a show impression with the row
                        // position.
                        if (holder instanceof YLFeedViewHolder && holder.getData() != null) {
                            YLFeedViewHolder feedHolder = (YLFeedViewHolder) holder;
                            feedHolder.playIcon.setVisibility(View.VISIBLE);
                            ReporterEngine.instance().reportVideoShow(feedHolder.getData(), holder.getViewHolderPosition());
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(BaseViewHolder holder) {
                        // This only runs while the list is moving and the detached row holds the
                        // current video. If checkPause reports a pause, playback stops and the
                        // position is reset to -1, so no row counts as current. Detaches while
                        // idle leave the player alone.
                        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                                && presenter.getCurrentInfo() == holder.getData()) {

                            if (playerEngine.checkPause(presenter.getCurrentInfo())) {
                                playerEngine.stop();
                                presenter.updatePosition(-1);
                            }
                        }
                    }
                });
        multiAdapter = new YLMultiRecycleAdapter()
                .itemAdapter(adapter, itemAdapter)
                .footCreator(new IViewHolderCreator<Object>() {
                    @Override
                    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new LoadingFooterHolder(context, parent);
                    }
                })
                .preLoadNumber(2)
                .preLoadListener(new OnPreLoadListener() {
                    @Override
                    public void onLoadMore() {
                        presenter.loadNextData();
                    }

                    @Override
                    public boolean hasMore() {
                        return true;
                    }
                }).viewAttachListener(new ViewAttachedToWindowListener() {
                    @Override
                    public void onViewAttachedToWindow(BaseViewHolder holder) {
                        // Every attached row's adapter position goes to the presenter, which
                        // decides whether to show an insert ad.
                        presenter.checkShowInsertAd(holder.getAdapterPosition());
                    }

                    @Override
                    public void onViewDetachedFromWindow(BaseViewHolder holder) {

                    }
                });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Picks the middle of the fully visible range when scrolling stops; for
                    // example, first 3 and last 6 gives 3 + 3 / 2 = 4. With no fully visible row
                    // both are -1, the result is -1, and the check skips it.
                    int firstItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                    int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    int currentIndex = firstItemPosition + (lastItemPosition - firstItemPosition) / 2;
                    if (currentIndex >= 0 && FeedConfig.getInstance().getPlayerStyle() == 1 && FeedConfig.getInstance().getFeedPlayAuto()) {
                        presenter.updatePosition(currentIndex);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Calls while idle, such as after layout, are ignored. At the top edge,
                // onScrollTop takes precedence over onScrollBottom.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    if (FeedConfig.getInstance().getOnFeedScrollListener() != null) {
                        FeedConfig.getInstance().getOnFeedScrollListener().onScrollTop();
                    }
                } else if (!recyclerView.canScrollVertically(1)) {
                    if (FeedConfig.getInstance().getOnFeedScrollListener() != null) {
                        FeedConfig.getInstance().getOnFeedScrollListener().onScrollBottom();
                    }
                }

            }
        });

        // The scroll listener reads manager only when a callback fires, so creating it after
        // registering the listener is fine.
        manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The adapter holds the presenter's own list, so the presenter's changes and notify calls
        // show directly.
        multiAdapter.setDataList(presenter.getDataList());
        recyclerView.setAdapter(multiAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Playback is stopped and ads are reset so that the old video does not keep
                // playing over the reloaded list.
                presenter.refreshLoadData();
                if (playerEngine != null) {
                    playerEngine.stop();
                }
                if (adManager != null) {
                    adManager.reset();
                }
            }
        });
    }

    /**
     * Passes the presenter's pre-roll, pause and post-roll ad engines into the player ad UI.
     */
    public void onPlayerEngineCreate() {
        if (pgcPlayerAdUI != null) {
            pgcPlayerAdUI.setPostAdEngine(presenter.postAdEngine);
            pgcPlayerAdUI.setPauseAdEngine(presenter.pauseAdEngine);
            pgcPlayerAdUI.setPreAdEngine(presenter.preAdEngine);
        }
    }

    /**
     * presenter may still be null if this is called before the fragment is set up.
     */
    public void refresh() {
        if (presenter != null) {
            presenter.refreshLoadData();
        }
    }


    /**
     * 列表项目点击处理，每次点击后间隔 250ms 之后，才能再次点击
     */
    private static final long INTERVAL_CLICK = 250; //250ms
    /**
     * Uptime of the last accepted click. A click within 250 ms of it is dropped; for example,
     * after 10,000, a click at 10,200 is ignored and one at 10,300 is accepted. Dropped clicks do
     * not move this time.
     */
    long lastClickTime = 0;

    private void playOnCurrentPageOrJumpToVideoAct(int position, MediaInfo item) {
        if(SystemClock.uptimeMillis() - lastClickTime < INTERVAL_CLICK){
            return;
        }
        if (FeedConfig.getInstance().getPlayerStyle() == 1) {
            // If checkPlay returns false, the new position is handed to the presenter. If it
            // returns true, the click is treated as handled.
            if (!playerEngine.checkPlay(item)) {
                presenter.updatePosition(position);
            }
        } else {
            FeedConfig.jump(getActivity(), item);
        }
        lastClickTime = SystemClock.uptimeMillis();
    }

    /**
     * Inline playback needs player style 1, a shown fragment and an engine. An item with no video
     * id, or a negative position, stops the player instead of playing.
     */
    void playVideo(int position, MediaInfo item) {
        if (FeedConfig.getInstance().getPlayerStyle() != 1)
            return;
        if (isShow() && playerEngine != null) {
            if (item != null && !TextUtils.isEmpty(item.getVideo_id()) && position >= 0) {
                RecyclerView.ViewHolder childHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (childHolder != null) {
                    // Scrolls to the row, then plays into that row's content container and hides
                    // its play icon.
                    recyclerView.scrollToPosition(position);
                    if (childHolder instanceof YLFeedViewHolder) {
                        YLFeedViewHolder holder = (YLFeedViewHolder) childHolder;
                        playerEngine.play(item,holder.contentContainer,R.id.layout_content);
                        holder.playIcon.setVisibility(View.GONE);
                    }
                } else {
                    // The row at this position has no laid-out holder, for example because it is
                    // off screen, so nothing is played and only a log is written.
                    FSLogcat.e(TAG, "播放错误：" + isShow() + "  current:" + position);
                }
            } else {
                playerEngine.stop();
            }
        }else{
            FSLogcat.e(TAG, "当前状态：" + isShow());
        }
    }

    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onShow(boolean isShow) {
        super.onShow(isShow);
        if (isShow) {
            // Called on every show, not only the first.
            presenter.firstLoadData();
        }

        if (playerEngine != null && presenter.getCurrentInfo() != null) {
            if (isShow) {
                // On show, the current video is resumed if the engine can; otherwise style 1
                // starts it again at the presenter's current position. On hide, it is paused.
                if (!playerEngine.checkResume(presenter.getCurrentInfo())) {
                    if (FeedConfig.getInstance().getPlayerStyle() == 1) {
                        playVideo(presenter.getCurrent(), presenter.getCurrentInfo());
                    }
                }
            } else {
                playerEngine.checkPause(presenter.getCurrentInfo());
            }
        }
    }

    public void upDateLoadingState(LoadingView.Type type) {
        if (loadingView != null) {
            loadingView.show(type);
        }
    }

    public ViewGroup getInsertView() {
        return insertContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared player with the view; initView is expected to have set playerEngine.
        playerEngine.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed only when the player leaves fullscreen.
        return playerEngine.exitFull();
    }

    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentEvent(AddCommentEvent event) {
        // Needs a layout manager, an event and a non-empty video id.
        if (manager == null || event == null || TextUtils.isEmpty(event.getVideoID()))
            return;
        int startPosition = manager.findFirstVisibleItemPosition();
        int endPosition = manager.findLastVisibleItemPosition();
        // Both positions are negative when nothing is visible, for example with an empty list.
        if (startPosition < 0 || endPosition < 0)
            return;

        // Asks the presenter about every visible position from first to last inclusive; for
        // example, positions 4 to 7 make four calls with the same video id.
        for (; startPosition <= endPosition; startPosition++) {
            presenter.onCommentAdd(startPosition, event.getVideoID());
        }
    }
}
