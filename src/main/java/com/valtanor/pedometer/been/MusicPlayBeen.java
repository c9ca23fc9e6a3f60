/*
 * Pairs one Track with a flag telling whether it is the one playing.
 */
package com.valtanor.pedometer.been;

import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * 播放列表中的一首音乐及其是否正在播放
 */
public class MusicPlayBeen {
    /**
     * Defaults to false, so a new entry reads as not playing until setPlay(true).
     */
    private boolean isPlay;
    private Track track;

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }
}
