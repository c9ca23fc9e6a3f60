// Stand-in for the content SDK's little-video page: the list to open it on and where more comes from.
package com.draralio.sdk.ui.little;

import com.draralio.sdk.data.entity.MediaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LittlePageConfig implements Serializable {
    int videoType;
    String cpId;
    int nowPage = 1;
    YLLittleType littleType = YLLittleType.LITTLE;
    boolean adEnable = true;
    ArrayList<MediaInfo> mediaList = new ArrayList<>();
    String nowVideoId;

    public LittlePageConfig setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    public LittlePageConfig setCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    /** The next page to ask for. */
    public LittlePageConfig setNowPage(int nowPage) {
        this.nowPage = nowPage;
        return this;
    }

    public LittlePageConfig setLittleType(YLLittleType littleType) {
        this.littleType = littleType;
        return this;
    }

    public LittlePageConfig setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
        return this;
    }

    public LittlePageConfig setMediaList(List<MediaInfo> list) {
        mediaList = new ArrayList<>(list);
        return this;
    }

    public LittlePageConfig setNowVideoId(String id) {
        nowVideoId = id;
        return this;
    }
}
