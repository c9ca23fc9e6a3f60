/*
 * Fetches the feed page by page for YLFeedPresenter. loadPage asks the VIDEO_FEED path for one
 * page, inserts an ad engine row and passes the rows to the presenter, which applies them to
 * dataList. The loading flag, page counter and request number are shared between calls and their
 * callbacks, so only the newest request's answer is delivered.
 */
package com.draralio.sdk.ui.feed;

import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ylad.engine.YLAdEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The feed's rows: pages of 20 videos, each page with one ad row.
 */
public class YLFeedModel extends YLModel<YLFeedPresenter> {
    /**
     * Sent as the sz parameter on every page request.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Index within each page's rows where the ad row is inserted.
     */
    static final int AD_ROW = 4;
    final List<Object> dataList = new ArrayList<>();
    /**
     * Next page to ask for; it starts at 1 and moves only on a successful answer.
     */
    int page = 1;
    /**
     * True while a page request is out; a refresh ignores it.
     */
    boolean loading;
    /** A refresh makes the answer of a page request still on its way stale. */
    private int request;

    void loadPage(final boolean refresh, Channel channel) {
        // A plain next-page call made while one is running is dropped; a refresh goes through and
        // supersedes the running one.
        if (loading && !refresh) return;
        loading = true;
        // Each call takes a new number; the callbacks compare it with request to tell whether a
        // newer call has been made since.
        final int mine = ++request;
        final int pg = refresh ? 1 : page;
        Map<String, String> param = new HashMap<>();
        param.put("pg", pg + "");
        param.put("sz", PAGE_SIZE + "");
        if (channel != null) param.put("channel", channel.id);
        requestData(Urls.getCommonUrl(Path.VIDEO_FEED), param, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList response) {
                // A stale answer returns without clearing loading, because the newer request owns
                // that flag.
                if (mine != request) return;
                loading = false;
                if (response == null || response.getData() == null) {
                    presenter.onPageError("");
                    return;
                }
                // For example, a refresh loads pg 1 and leaves page at 2 for the next call.
                page = pg + 1;
                List<Object> rows = new ArrayList<Object>(response.getData());
                // For example, 20 videos give 21 rows with the ad at index 4; a page of 4 or fewer
                // videos gets no ad.
                if (rows.size() > AD_ROW) rows.add(AD_ROW, new YLAdEngine("feed"));
                presenter.onPageLoad(rows, refresh);
            }

            @Override
            public void onError(int errCode, String service, String errMsg) {
                if (mine != request) return;
                loading = false;
                presenter.onPageError(errMsg);
            }
        });
    }

    /** Asks the server for one video's current counts. */
    void loadVideo(String videoId, YLCallBack<MediaList> callBack) {
        Map<String, String> param = new HashMap<>();
        param.put("video_id", videoId);
        requestData(Urls.getCommonUrl(Path.VIDEO_INFO), param, callBack);
    }
}
