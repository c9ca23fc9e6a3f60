// Stand-in for the content SDK's data layer: a video, as the content server sends it.
package com.draralio.sdk.data.entity;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    private String video_id;
    private String title;
    private String image;
    private String url;
    private int duration;
    private int like_num;
    private int comment_num;
    private int video_type;
    private Provider provider;

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getVideo_type() {
        return video_type;
    }

    public Provider getProvider() {
        return provider;
    }
}
