/*
 * Presenter for a provider detail screen. It reads the provider and list style from the fragment's
 * arguments, draws the header and list style, and asks the model to load provider info, the
 * provider's videos and follow state. Model results come back through onCpVideosLoad, onCpInfoLoad
 * and onFollowSucceed, and each UI update among them is run through doUITask. currentType is a
 * display style that the header button toggles independently of model.videoType. initData reads
 * the provider and style that initIntentData stores in the model.
 */
package com.draralio.sdk.ui.cp.detail;

import android.os.Bundle;
import android.view.View;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.event.FollowEvent;
import com.draralio.sdk.ui.event.FollowListEvent;

import java.util.List;

public class CpDetailPresenter extends YLPresenter<CpDetailFragment, CpDetailModel> {

    @Override
    protected void initIntentData() {
        super.initIntentData();
        doUITask(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = ui.get().getArguments();
                if (bundle != null) {
                    model.provider = (Provider) bundle.getSerializable("Provider");
                    // VideoType falls back to 1 when the argument is absent. currentType starts
                    // equal to it, so the style toggle begins from the passed style.
                    model.videoType = bundle.getInt("VideoType", 1);
                    currentType = model.videoType;
                }
            }
        });
    }

    /**
     * 界面数据加载
     */
    @Override
    protected void initData() {
        super.initData();
        // The header is first drawn from the argument's Provider. loadCpInfo later redraws it
        // through onCpInfoLoad.
        ui.get().upDateCpHeader(model.provider);
        ui.get().updateListStyle(model.videoType);
        model.loadCpInfo();
        loadCpVideos();
        model.checkFollow();
    }

    void loadCpVideos() {
        model.loadCpVideos();
    }

    public void onCpVideosError(String error) {
        showToast("网络连接错误");
    }

    /**
     * start and count give the range just appended to model.list; for example, start 20 and count
     * 10 inserts rows 20 to 29. The loading state is set from hasMore before the insert.
     */
    public void onCpVideosLoad(final int start, final int count) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().updateLoadingState(model.hasMore);
                ui.get().adapter.notifyItemRangeInsert(start, count);
            }
        });
    }

    public void onCpInfoLoad(final Provider provider) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().upDateCpHeader(provider);
            }
        });
    }

    public void updateFollow(final Provider provider) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().updateFollow(provider);
            }
        });
    }

    public List<MediaInfo> getCpVideos() {
        return model.list;
    }

    public boolean isUgc() {
        // Value 2 means the UGC style. isUgc reflects the style passed in, while curTypeIsUgc
        // reflects the style currently toggled.
        return model.videoType == 2;
    }

    public boolean curTypeIsUgc() {
        return currentType == 2;
    }

    /**
     * Current display style, expected to be 1 or 2. It is set from the arguments and flipped by
     * the style button.
     */
    int currentType;

    public void onCpHeaderViewClick(final View view) {

        doUITask(new Runnable() {
            @Override
            public void run() {
                if (view.getId() == R.id.im_list_style) {
                    // Only 1 and 2 flip. Any other value stays as it is but is still passed to
                    // updateListStyle.
                    if (currentType == 1) {
                        currentType = 2;
                    } else if (currentType == 2) {
                        currentType = 1;
                    }
                    ui.get().updateListStyle(currentType);
                } else if (view.getId() == R.id.tv_follow) {
                    onFollowClicked(getProvider());
                }
            }
        });

    }

    private void onFollowClicked(final Provider provider) {
        // A null provider, for example when the arguments carried none, makes the click a no-op.
        if (provider ==null) return;
        model.followCp(provider);

    }

    public int getVideoType() {
        return model.videoType;
    }

    public void onFollowError() {

    }

    /**
     * 关注或取消关注成功时 更新
     */
    public void onFollowSucceed(final Provider provider) {
        // Follow state is flipped locally after the server call succeeds. setFans reads the
        // already flipped flag, so the order matters: following with 10 fans gives 11, and
        // unfollowing gives 9.
        provider.setFollowd(!provider.isFollowd());
        provider.setFans(provider.getFans() + (!provider.isFollowd() ? -1 : 1));
        updateFollow(provider);

        // FollowEvent carries the changed provider to subscribers. A separate FollowListEvent
        // signals that the follow list changed.
        FollowEvent followEvent = new FollowEvent();
        followEvent.setProvider(provider);
        YLEventEngine.getDefault().post(followEvent);

        YLEventEngine.getDefault().post(new FollowListEvent());
        // Reports 1 when the provider is now followed and 0 when it is unfollowed.
        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_FOLLOW, provider.getId(), "", provider.isFollowd() ? 1 : 0);

    }

    public boolean hasMore() {

        return model.hasMore;
    }

    public Provider getProvider() {
        return model.provider;
    }

    public int nowPage() {
        return model.page;
    }


}
