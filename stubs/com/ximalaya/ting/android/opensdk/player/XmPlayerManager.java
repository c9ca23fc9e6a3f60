// Stand-in for the Ximalaya open SDK's XmPlayerManager: a silent player that keeps the play state and list, moves through each track's length on the main looper's clock, and reports to its status listeners.
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here raises onPlayPause, the buffering callbacks or onError, which the SDK's player
 * reports during real playback.
 */
public class XmPlayerManager {
    private static XmPlayerManager instance;
    private Context app;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> listeners = new ArrayList<>();
    private final List<Track> list = new ArrayList<>();
    private XmPlayListControl.PlayMode mode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
    private int index = -1;
    private int position;
    private boolean playing;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position++;
            // Time runs in whole seconds from the track's stated duration, at least one, not from
            // decoded audio as in the SDK.
            int duration = Math.max(1, list.get(index).getDuration());
            for (IXmPlayerStatusListener l : copy()) {
                l.onPlayProgress(position * 1000, duration * 1000);
            }
            if (position < duration) {
                main.postDelayed(this, 1000);
                return;
            }
            for (IXmPlayerStatusListener l : copy()) {
                l.onSoundPlayComplete();
            }
            int next = nextIndex();
            if (next < 0) {
                playing = false;
                for (IXmPlayerStatusListener l : copy()) {
                    l.onPlayStop();
                }
            } else {
                start(next);
            }
        }
    };

    private XmPlayerManager() {
    }

    /** One player per application. */
    public static synchronized XmPlayerManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            if (instance != null) {
                instance.main.removeCallbacks(instance.tick);
            }
            instance = new XmPlayerManager();
            instance.app = app;
        }
        return instance;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener l) {
        listeners.remove(l);
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        this.mode = mode;
    }

    public XmPlayListControl.PlayMode getPlayMode() {
        return mode;
    }

    public void playList(List<Track> tracks, int startIndex) {
        main.removeCallbacks(tick);
        list.clear();
        list.addAll(tracks);
        if (list.isEmpty()) {
            playing = false;
            index = -1;
            return;
        }
        start(startIndex >= 0 && startIndex < list.size() ? startIndex : 0);
    }

    public boolean isPlaying() {
        return playing;
    }

    public PlayableModel getCurrSound() {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public List<Track> getPlayList() {
        return new ArrayList<>(list);
    }

    public int getCurrentIndex() {
        return index;
    }

    public void stop() {
        main.removeCallbacks(tick);
        if (!playing) {
            return;
        }
        playing = false;
        for (IXmPlayerStatusListener l : copy()) {
            l.onPlayStop();
        }
    }

    private void start(int i) {
        PlayableModel last = getCurrSound();
        index = i;
        position = 0;
        playing = true;
        for (IXmPlayerStatusListener l : copy()) {
            // Switch, prepared and start fire together with no loading, while the SDK reports
            // prepared and start only once the sound is ready.
            l.onSoundSwitch(last, list.get(i));
            l.onSoundPrepared();
            l.onPlayStart();
        }
        main.postDelayed(tick, 1000);
    }

    private int nextIndex() {
        switch (mode) {
            case PLAY_MODEL_SINGLE_LOOP:
                return index;
            case PLAY_MODEL_LIST_LOOP:
                return (index + 1) % list.size();
            case PLAY_MODEL_RANDOM:
                return (int) (Math.random() * list.size());
            case PLAY_MODEL_SINGLE:
                return -1;
            default:
                return index + 1 < list.size() ? index + 1 : -1;
        }
    }

    private List<IXmPlayerStatusListener> copy() {
        return new ArrayList<>(listeners);
    }
}
