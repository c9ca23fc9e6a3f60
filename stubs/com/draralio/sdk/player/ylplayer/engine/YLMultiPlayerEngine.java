// Stand-in for the content SDK's player: plays no sound or picture; a labelled box stands for the video and a timer of the video's length for its playing, reporting start, pause, resume, stop and completion.
package com.draralio.sdk.player.ylplayer.engine;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;
import com.draralio.sdk.ui.configs.LittleVideoConfig;

public class YLMultiPlayerEngine {
    public static final String PAGE_LITTLE = "PAGE_LITTLE";
    private static final String SDK_ID = "draralio";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String page;
    private final TextView screen;
    private boolean loop;
    private Runnable onComplete;
    private MediaInfo current;
    private boolean paused;
    private long leftMs, startedAt;
    private int loops;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (current == null) return;
            if (loop) {
                loops++;
                OnPlayerCallBack cb = callBack();
                if (cb != null) cb.onLoopComplete(SDK_ID, current.getVideo_id(), current.getUrl(), loops);
                runFor(durationMs(current));
                return;
            }
            MediaInfo done = current;
            detach();
            current = null;
            OnPlayerCallBack cb = callBack();
            if (cb != null) cb.onComplete(SDK_ID, done.getVideo_id(), done.getUrl());
            if (onComplete != null) onComplete.run();
        }
    };

    private YLMultiPlayerEngine(ViewGroup container, String page) {
        this.page = page;
        screen = new TextView(container.getContext());
        screen.setGravity(Gravity.CENTER);
        screen.setTextColor(Color.WHITE);
        screen.setBackgroundColor(Color.rgb(40, 40, 48));
    }

    /** One engine per container: the second call for the same container gives the first engine. */
    public static YLMultiPlayerEngine getEngineByContainer(ViewGroup container, int type, String page) {
        Object tag = container.getTag();
        if (tag instanceof YLMultiPlayerEngine) return (YLMultiPlayerEngine) tag;
        YLMultiPlayerEngine engine = new YLMultiPlayerEngine(container, page);
        container.setTag(engine);
        return engine;
    }

    public YLMultiPlayerEngine videoLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public YLMultiPlayerEngine withController(PGCPlayerUI ui) {
        return this;
    }

    /** Runs after a video that does not loop has played to its end. */
    public YLMultiPlayerEngine onComplete(Runnable action) {
        onComplete = action;
        return this;
    }

    private OnPlayerCallBack callBack() {
        return PAGE_LITTLE.equals(page) ? LittleVideoConfig.getInstance().getPlayerCallBack() : null;
    }

    private static long durationMs(MediaInfo info) {
        return Math.max(1, info.getDuration()) * 1000L;
    }

    private void runFor(long ms) {
        leftMs = ms;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, ms);
    }

    private void show(String state) {
        screen.setText(state + "\n" + (current.getTitle() == null ? "" : current.getTitle()));
    }

    public MediaInfo getCurrent() {
        return current;
    }

    public boolean isPlaying() {
        return current != null && !paused;
    }

    public void play(MediaInfo info, ViewGroup container, int contentId) {
        stop();
        ViewGroup target = container.findViewById(contentId);
        if (target == null) target = container;
        target.addView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = info;
        paused = false;
        loops = 0;
        show("▶ 播放中");
        runFor(durationMs(info));
        OnPlayerCallBack cb = callBack();
        if (cb != null) cb.onStart(SDK_ID, info.getVideo_id(), info.getTitle());
    }

    /** True when the item is the one in the player (it plays on, or again if it was paused). */
    public boolean checkPlay(MediaInfo info) {
        if (info == null || info != current) return false;
        if (paused) checkResume(info);
        return true;
    }

    public boolean checkPause(MediaInfo info) {
        if (info == null || info != current) return false;
        if (!paused) {
            paused = true;
            handler.removeCallbacks(finish);
            leftMs -= SystemClock.uptimeMillis() - startedAt;
            show("❚❚ 已暂停");
            OnPlayerCallBack cb = callBack();
            if (cb != null) cb.onPause(SDK_ID, info.getVideo_id(), info.getTitle());
        }
        return true;
    }

    public boolean checkResume(MediaInfo info) {
        if (info == null || info != current) return false;
        if (paused) {
            paused = false;
            runFor(Math.max(1, leftMs));
            show("▶ 播放中");
            OnPlayerCallBack cb = callBack();
            if (cb != null) cb.onResume(SDK_ID, info.getVideo_id(), info.getTitle());
        }
        return true;
    }

    private void detach() {
        handler.removeCallbacks(finish);
        ViewParent parent = screen.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(screen);
    }

    public void stop() {
        detach();
        if (current == null) return;
        MediaInfo stopped = current;
        current = null;
        paused = false;
        OnPlayerCallBack cb = callBack();
        if (cb != null) cb.onStop(SDK_ID, stopped.getVideo_id(), stopped.getTitle());
    }

    public void release() {
        stop();
        onComplete = null;
    }

    /** The stand-in has no full screen, so there is nothing to leave. */
    public boolean exitFull() {
        return false;
    }
}
