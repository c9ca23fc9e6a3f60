/*
 * Shows one content provider's page as a grid: a header holder at adapter position 0, the
 * presenter's videos at positions 1 to N, and a loading footer after them. The presenter owns the
 * video list and the mode flags, and the span lookup, item offsets and click handling all read
 * them on each call. The header and footer holders are kept in fields so the presenter can push
 * profile, follow and loading changes into them. initView must run before updateListStyle, because
 * that method uses the manager and adapter it creates.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IRecycleViewItemType;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.event.FollowEvent;
import com.draralio.sdk.ui.feed.LoadingFooterHolder;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

public final class CpDetailFragment extends YLBaseFragment<CpDetailPresenter> {

    GridLayoutManager manager;
    RecyclerView recyclerView;
    YLRecycleAdapter<MediaInfo> adapter;
    CpDetailHeader cpDetailHeader;
    LoadingFooterHolder footerHolder;

    /**
     * Column count of the grid; spanSize equals it, so a span of spanSize fills a whole row.
     */
    public static final int spanCount = 3;
    public static final int spanSize = 3;

    @Override
    protected boolean useEvent() {
        return true;
    }

    /**
     * The provider and video type are stored in the arguments under the keys "Provider" and
     * "VideoType"; whatever reads them back must use the same strings.
     */
    public static CpDetailFragment newInstance(Provider provider, int videoType) {
        CpDetailFragment fragment = new CpDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Provider", provider);
        bundle.putInt("VideoType", videoType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_cp_deatil, null);
    }

    @Override
    public void initView(View rootView) {

        recyclerView = rootView.findViewById(R.id.recycle_view);
        recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), YLUIConfig.getInstance().getCpContentColor()));
        manager = new GridLayoutManager(requireContext(), spanCount);
        // Position 0 is the header and any position past the video count is the footer; both take
        // all 3 columns. With 10 videos, positions 1 to 10 take one column each and position 11,
        // the footer, takes a full row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || position > presenter.getCpVideos().size()) return spanSize;
                return 1;
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gaps are added only in UGC mode, and never to the header at position 0. Each
                // other cell gets a 1dp bottom gap. Because the header shifts videos by one,
                // positions 1 and 2 are the first two columns and get a 1dp right gap, while
                // position 3 (3 % 3 == 0) is the last column and gets none.
                if (presenter.isUgc() || presenter.curTypeIsUgc()) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position>0){
                        outRect.left = FSScreen.dip2px(view.getContext(), 0);
                        outRect.bottom = FSScreen.dip2px(view.getContext(), 1);
                        if ((position) % spanCount != 0) {
                            outRect.right = FSScreen.dip2px(view.getContext(), 1);
                        } else {
                            outRect.right = FSScreen.dip2px(view.getContext(), 0);
                        }
                    }
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        // The header is built once, before the adapter exists, so the presenter's updates can
        // reach it early; the head creator returns this same instance.
        cpDetailHeader = new CpDetailHeader(requireContext(), recyclerView);
        adapter = getAdapter();
        adapter.setDataList(presenter.getCpVideos());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Assigns the adapter field and also returns it. Each data item's view type is
     * presenter.currentType, so all items switch layout together; the item creator maps type 1 to
     * the PGC holder and any other value to the UGC holder.
     */
    private YLRecycleAdapter<MediaInfo> getAdapter() {
        adapter = new YLRecycleAdapter<MediaInfo>()
                .itemType(new IRecycleViewItemType<MediaInfo>() {
                    @Override
                    public int getItemTypeForDataPosition(MediaInfo mediaInfo, int position) {
                        return presenter.currentType;
                    }
                })
                .preLoadNumber(4)
                .headCreator(new IViewHolderCreator<Object>() {
                    @Override
                    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup root, int viewType) {
                        // One listener serves both header buttons; the presenter tells them apart
                        // by the view it receives.
                        cpDetailHeader.setListener(new OnHeaderClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.onCpHeaderViewClick(view);
                            }
                        });
                        return cpDetailHeader;
                    }
                })
                .footCreator(new IViewHolderCreator<Object>() {
                    @Override
                    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup root, int viewType) {
                        // The footer starts in the loading style. It is saved so that
                        // updateLoadingState can change it; until this runs, that method does
                        // nothing.
                        footerHolder = new LoadingFooterHolder(context, root);
                        footerHolder.upDateLoadingStyle(LoadingFooterHolder.Style.LOADING);
                        return footerHolder;
                    }
                })
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup root, int viewType) {
                        if (viewType == 1) {
                            return new CpPgcItemHolder(context, root);
                        } else {
                            CpUgcItemHolder ugcItemHolder = new CpUgcItemHolder(context, root);
                            ugcItemHolder.setVideoType(presenter.getVideoType());
                            return ugcItemHolder;
                        }

                    }
                })
                .preLoadListener(new OnPreLoadListener() {
                    @Override
                    public void onLoadMore() {
                        // More pages are requested through the presenter, with 4 as the adapter's
                        // preload number; hasMore lets the adapter stop asking once the presenter
                        // reports no more data.
                        presenter.loadCpVideos();
                    }

                    @Override
                    public boolean hasMore() {
                        return presenter.hasMore();
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View view, int position, MediaInfo data) {
                        // Skips clicks while the fragment has no activity. Position 0 is the
                        // header, so only video cells open anything.
                        if (getActivity() == null) return;
                        if (position > 0) {
                            if (presenter.isUgc()) {
                                if (presenter.getProvider() == null) return;
                                // In UGC mode, opens the short-video player with the whole loaded
                                // list, the current page and the clicked video's id, with ads off,
                                // so it can continue from that point. It needs a provider for the
                                // cp id, so the click is dropped when there is none.
                                LittlePageConfig config = new LittlePageConfig()
                                        .setVideoType(presenter.getVideoType())
                                        .setCpId(presenter.getProvider().getId())
                                        .setNowPage(presenter.nowPage())
                                        .setLittleType(YLLittleType.CP)
                                        .setAdEnable(false)
                                        .setMediaList(presenter.getCpVideos())
                                        .setNowVideoId(data.getVideo_id());
                                YLLittleVideoActivity.start(CpDetailFragment.this.getActivity(), config);
                            } else {
                                FeedConfig.jump(CpDetailFragment.this.getActivity(), data);
                            }
                        }

                    }
                });
        return adapter;
    }

    /**
     * Receives follow changes on the main thread and ignores events that carry no provider.
     */
    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowEvent event) {
        if (event != null && event.getProvider() != null) {
            updateFollow(event.getProvider());
        }
    }

    /**
     * Sets the header's style icon, then swaps the span lookup. With videoType 2 it is the
     * three-column grid again. With any other type every position spans 3, so each row holds one
     * item; for example, videoType 1 gives position 5 a span of 3. The full data refresh then
     * re-lays out all rows with the new spans.
     */
    void updateListStyle(int videoType) {
        if (this.cpDetailHeader != null) {
            this.cpDetailHeader.updateStyle(videoType);
        }
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (videoType == 2) {
                    if (position == 0 || position > presenter.getCpVideos().size()) return spanSize;
                    return 1;
                }
                return spanSize;
            }
        });
        adapter.notifyDataSetChange();

    }

    /**
     * Does nothing until initView has created the header.
     */
    void updateFollow(Provider provider) {
        if (this.cpDetailHeader != null) {
            this.cpDetailHeader.updateFollow(provider);
        }
    }


    void upDateCpHeader(Provider provider) {
        if (this.cpDetailHeader != null) {
            this.cpDetailHeader.upDateCpHeader(provider);
        }
    }


    /**
     * true shows the loading style and false shows the no-data style. This is a no-op until the
     * adapter has created the footer.
     */
    public void updateLoadingState(boolean loading) {
        if (footerHolder != null) {
            if (loading) {
                footerHolder.upDateLoadingStyle(LoadingFooterHolder.Style.LOADING);
            } else {
                footerHolder.upDateLoadingStyle(LoadingFooterHolder.Style.NO_DATA);
            }
        }
    }
}
