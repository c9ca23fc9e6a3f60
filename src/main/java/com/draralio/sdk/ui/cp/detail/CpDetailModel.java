/*
 * Holds the data behind the provider detail page: the provider, the videos loaded so far, and the
 * paging state. It sends requests for video pages, provider info, the follow status and follow or
 * unfollow actions, and reports every result to the presenter. Video pages are fetched 20 at a
 * time, one request at a time, and the page number and list grow only on success. The follow
 * status check and follow actions require a logged-in user.
 */
package com.draralio.sdk.ui.cp.detail;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.CpInfo;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpDetailModel extends YLModel<CpDetailPresenter> {

    /**
     * Grows by one page on each successful load and is never cleared in this class.
     */
    List<MediaInfo> list = new ArrayList<>();
    Provider provider;
    boolean isCpVideoLoading;
    int videoType;
    /**
     * Next page to request, starting at 1.
     */
    int page = 1;
    boolean hasMore ;
    /**
     * 加载cp下的视频
     */
    void loadCpVideos() {
        // While a request is in flight, further calls return at once, so two requests can't ask
        // for the same page. Requesting page 1 resets hasMore until the response arrives. Uses
        // provider.getId() without a null check, so a provider must be set first.
        if (isCpVideoLoading) return;
        isCpVideoLoading = true;
        if (page == 1){
            hasMore = false;
        }
        Map<String, String> param = new HashMap<>();
        param.put("cp_id", provider.getId());
        param.put("sz", "20");
        param.put("pg", page + "");
        param.put("video_type", videoType + "");
        requestData(Urls.getCommonUrl(Path.VIDEO_CP_VIDEO), param, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList response) {
                isCpVideoLoading = false;
                if (response == null || response.getData() == null) return;
                // A full page of 20 means there may be more, so 20 items gives true and 13 gives
                // false. A null response clears the loading flag but leaves page unchanged and
                // tells the presenter nothing.
                hasMore = response.getData().size() >= 20;
                page++;
                // Offset by one for the header at adapter position 0. With 20 items already
                // loaded, the new items start at position 21.
                int start = list.size()+1;
                list.addAll(response.getData());
                presenter.onCpVideosLoad(start,response.getData().size());

            }

            @Override
            public void onError(int errCode, String service, String errMsg) {
                isCpVideoLoading = false;
                // page is not advanced on error, so the next call asks for the same page again.
                presenter.onCpVideosError(errMsg);
            }
        });
    }

    void loadCpInfo() {
        if (provider == null) return;
        Map<String, String> param = new HashMap<>();
        param.put("cp_id", provider.getId());
        requestData(Urls.getCommonUrl(Path.VIDEO_CP_INFO), param, new YLCallBack<CpInfo>() {
            @Override
            public void onSuccess(CpInfo response) {
                // Replaces the whole provider object with the server's copy; errors are ignored.
                if (response.getData()!=null) {
                    provider = response.getData();
                    presenter.onCpInfoLoad(provider);
                }
            }

            @Override
            public void onError(int errCode, String service, String errMsg) {
            }
        });
    }

    void checkFollow() {
        if (!YLUser.getInstance().isLogin()) return;
        if (provider == null) return;
        Map<String, String> param = new HashMap<>();
        param.put("ids", provider.getId());
        param.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.COMMU_USER_CHECK_FOLLOW), param, new YLCallBack<CpIsFollowEntity>() {
            @Override
            public void onSuccess(CpIsFollowEntity response) {
                // Reads only the first cp entry; an islike value of 1 means followed. The provider
                // object is changed in place before the presenter is told.
                if (response.isOk() && response.getData().cp.size() > 0) {
                    provider.setFollowd(response.getData().cp.get(0).islike == 1);
                    presenter.updateFollow(provider);
                }
            }

            @Override
            public void onError(int errCode, String service, String errMsg) {

            }
        });
    }

    void followCp(Provider provider){
        if (!YLUser.getInstance().isLogin())return;
        Map<String, String> param = new HashMap<>();
        // is_del is 1 when the provider is already followed, so the request unfollows; 0 means
        // follow. This method does not flip the flag itself; it hands the same provider to the
        // presenter on success.
        int isCancel = provider.isFollowd() ? 1 : 0;
        param.put("id", provider.getId());
        param.put("is_del", isCancel+"");
        param.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.COMMU_USER_FOLLOW), param, new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity response) {
                    presenter.onFollowSucceed(provider);
            }

            @Override
            public void onError(int errCode, String service, String errMsg) {
                presenter.onFollowError();
            }
        });
    }
}
