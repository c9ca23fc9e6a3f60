// Stand-in for the Ximalaya open SDK's Track: one sound of an album.
package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class Track extends PlayableModel {
    @SerializedName("track_title")
    private String trackTitle;
    private int duration;
    @SerializedName("play_url_32")
    private String playUrl32;

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    /** Length in seconds. */
    public int getDuration() {
        return duration;
    }

    public String getPlayUrl32() {
        return playUrl32;
    }
}
