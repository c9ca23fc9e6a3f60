// Stand-in for the Ximalaya open SDK's TrackList: one page of an album's tracks.
package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrackList {
    @SerializedName("album_id")
    private long albumId;
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("current_page")
    private int currentPage;
    private List<Track> tracks = new ArrayList<>();

    public List<Track> getTracks() {
        return tracks;
    }

    public long getAlbumId() {
        return albumId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
