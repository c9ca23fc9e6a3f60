/*
 * Runs a distance-goal run screen. After a three-second countdown it starts RunStepService and a
 * looping music player. It then updates a progress ring, step count and time from RunDataEvent
 * posts until the covered distance reaches the goal passed in the "distance" extra. Run state
 * changes are posted as TodayRunEvent objects on EventBus, and ending the run stops the service
 * and opens ShareRunActivity with the step count. UI work coming from the timer thread, the
 * hold-to-stop worker thread and EventBus is funnelled through mHandler into messageCallBack.
 * Music choices arrive as MUSIC_STATE broadcasts and are loaded as album track lists into
 * XmPlayerManager.
 */
package com.valtanor.pedometer.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.been.MusicItemBeen;
import com.valtanor.pedometer.been.MusicPlayBeen;
import com.valtanor.pedometer.been.RunDataEvent;
import com.valtanor.pedometer.been.TodayRunEvent;
import com.valtanor.pedometer.db.DBManager;
import com.valtanor.pedometer.service.RunStepService;
import com.valtanor.pedometer.util.AppUtil;
import com.valtanor.pedometer.weight.MarqueeText;
import com.valtanor.pedometer.weight.MusicPopupView;
import com.valtanor.pedometer.weight.MyTextView;
import com.valtanor.pedometer.weight.PauseView;
import com.valtanor.pedometer.weight.RunDistanceView;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.miderix.modle.dialog.NotifyDialog;
import com.miderix.modle.util.MyHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunDistanceActivity extends BaseDataActivity implements MyHandler.HandleMessageCallBack {
    @BindView(R.id.run_view)
    RunDistanceView runView;
    @BindView(R.id.pause_view)
    PauseView pauseView;
    @BindView(R.id.btn_go_on)
    RelativeLayout btnGoOn;
    @BindView(R.id.btn_pause)
    RelativeLayout btnPause;
    @BindView(R.id.layout_stop_goon)
    LinearLayout layoutStopGoon;
    @BindView(R.id.layout_stop)
    RelativeLayout layoutStop;
    @BindView(R.id.img_cajs)
    ImageView imgCajs;
    @BindView(R.id.txt_step)
    MyTextView txtStep;
    @BindView(R.id.txt_time)
    MyTextView txtTime;
    /**
     * Intent for RunStepService; it stays null until the countdown ends, so the stop paths only
     * call stopService once the run has actually started.
     */
    private Intent intent;
    private static final String SERVICE_NAME = "com.valtanor.pedometer.service.RunStepService";
    public static final String MUSIC_STATE = "com.valtanor.pedometer.activity.RunDistanceActivity.MusicBroadcast";
    /**
     * State codes carried by TodayRunEvent: 0 when the screen starts, 1 on pause, 2 on resume.
     */
    public static final int RUNING_STATE = 0;
    public static final int RUN_PAUSE_STATE = 1;
    public static final int RUN_GO_ON_STATE = 2;
    @BindView(R.id.txt_count_down)
    MyTextView txtCountDown;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Main-thread handler whose messages arrive at messageCallBack; the timer thread and the hold
     * worker thread reach the views only through it.
     */
    private final MyHandler mHandler = new MyHandler(this, this);
    private DBManager dbManager;
    private String maxDistanceStr = "0";
    /**
     * Integer copy of the goal with the fraction dropped, so "5.8" becomes 5; it is both the
     * ring's maximum and the finish threshold.
     */
    private int maxDistance = 0;
    @BindView(R.id.txt_music)
    MarqueeText txtMusic;
    @BindView(R.id.img_music)
    ImageView imgMusic;
    @BindView(R.id.layout_music)
    LinearLayout layoutMusic;
    /**
     * Countdown value, decremented once per timer tick on the main thread: 3, 2, 1 and 0 are
     * shown, and -1 starts the run.
     */
    private int count = 3;
    MusicPopupView popupWindow;
    private RunDataEvent runDataEvent;
    private TodayRunEvent todayRunEvent;
    private MusicBroadcast musicBroadcast;
    private Vibrator vibrator;

    /**
     * Handles MUSIC_STATE broadcasts by their "state" extra: "1" loads the album in "data" from
     * its first track, "0" stops playback, and "2" loads the album from the "index" track and
     * shows "name" as the title; other values do nothing.
     */
    public class MusicBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MUSIC_STATE)) {
                String state = intent.getStringExtra("state");
                // xmPlayerManager is only created when the countdown reaches -1, so broadcasts
                // that arrive earlier are dropped.
                if (state == null || xmPlayerManager == null) return;
                if (state.equals("1")) {
                    MusicItemBeen been = intent.getParcelableExtra("data");
                    getMusicData(been);
                } else if (state.equals("0")) {
                    xmPlayerManager.stop();
                } else if (state.equals("2")) {
                    MusicItemBeen been = intent.getParcelableExtra("data");
                    position = intent.getIntExtra("index", -1);
                    String name = intent.getStringExtra("name");
                    txtMusic.setText(name);
                    getMusicData(been);

                }
            }

        }
    }


    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorBlack();
        // Worker thread for holdRunnable, which sleeps in a loop and so must stay off the main
        // thread.
        handlerThread = new HandlerThread("LoadingThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        maxDistanceStr = getIntent().getStringExtra("distance");
        // A missing or non-numeric "distance" extra throws here and aborts setup.
        maxDistance = (int) Double.parseDouble(maxDistanceStr);
        runView.setMax(maxDistance);
        runView.setProgress(0);
        // Registered here and unregistered in onDestroy.
        musicBroadcast = new MusicBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MUSIC_STATE);
        registerReceiver(musicBroadcast, intentFilter);


    }

    @Override
    public void initEvent() {
        super.initEvent();
        // One TodayRunEvent instance is reused for every state post; only its state changes.
        todayRunEvent = new TodayRunEvent();
        todayRunEvent.setState(RUNING_STATE);
        EventBus.getDefault().post(todayRunEvent);
        dbManager = DBManager.getInstance(getApplicationContext());
        // The step service and music player are only set up when this countdown reaches -1.
        startCountDownTimer();
        layoutStop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down starts the ring loop. Up, or a touch the system cancels, resets progress to
                // 1 and clears the ring, so a released press starts over from zero.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isDown = true;
                    handler.post(holdRunnable);
                    imgCajs.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    progress = 1;
                    isDown = false;
                    handler.removeCallbacks(holdRunnable);
                    pauseView.setPress(false, 0);
                    imgCajs.setVisibility(View.INVISIBLE);

                }

                return true;
            }
        });


    }


    /**
     * Runs on the main thread; the event is stored in runDataEvent and handled as message 2, so
     * the goal check and view updates all happen in messageCallBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upLoadUI(final RunDataEvent runDataEvent) {
        this.runDataEvent = runDataEvent;
        mHandler.sendEmptyMessage(2);

    }

    @OnClick({R.id.btn_go_on, R.id.btn_pause, R.id.img_back, R.id.layout_music})
    public void onViewClicked(View view) {
        // Pause and resume each post the new state and swap the controls: pause hides the pause
        // button and shows the stop and resume row, and resume does the opposite.
        switch (view.getId()) {
            case R.id.btn_go_on:
                todayRunEvent.setState(RUN_GO_ON_STATE);
                EventBus.getDefault().post(todayRunEvent);
                layoutStopGoon.setVisibility(View.GONE);
                btnPause.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_pause:
                todayRunEvent.setState(RUN_PAUSE_STATE);
                EventBus.getDefault().post(todayRunEvent);
                layoutStopGoon.setVisibility(View.VISIBLE);
                btnPause.setVisibility(View.GONE);
                break;
            case R.id.img_back:
                showStopRunDialog();
                break;
            case R.id.layout_music:
                showMusicPopup();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The countdown timer is cancelled and pending callbacks on both handlers are dropped
        // before the worker thread quits, so nothing posts to views after destruction.
        stopCounDownTimer();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        // xmPlayerManager is still null if the screen closes before the countdown finishes.
        if (xmPlayerManager != null) {
            xmPlayerManager.stop();
            xmPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        }
        if (musicBroadcast != null) {
            unregisterReceiver(musicBroadcast);
        }
        super.onDestroy();
    }

    /**
     * Compares name with the class names of at most 30 running services reported by
     * ActivityManager; a null or empty name returns false.
     */
    @Override
    public boolean isServiceRunning(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(30);

        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service
                    .getClassName().toString().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the stop dialog instead of leaving, and every key returns false from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showStopRunDialog();
            return false;
        }
        return false;
    }

    /**
     * The right button ends the run. It stops RunStepService if the countdown has started it and
     * opens ShareRunActivity with type 0 and the latest step count, or 0 before any RunDataEvent
     * arrives. It then finishes this screen; any other choice leaves the run going.
     */
    private void showStopRunDialog() {
        showNotifyDialog("确认结束此次运动", "继续运动", "结束运动", new NotifyDialog.SelectCallBack() {
            @Override
            public void where(boolean leftClick, boolean rightClick) {
                if (rightClick) {
                    if (intent != null) {
                        stopService(intent);
                    }
                    Intent intent = new Intent(RunDistanceActivity.this, ShareRunActivity.class);
                    intent.putExtra("type", 0);
                    if (runDataEvent != null) {
                        intent.putExtra("step", runDataEvent.getStep());
                    } else {
                        intent.putExtra("step", 0);
                    }

                    startActivity(intent);
                    finish();
                }
            }
        });

    }


    private void startCountDownTimer() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Cancelling first keeps a second call from leaving two timers ticking.
        this.stopCounDownTimer();
        this.timer = new Timer();
        // Fires first after 1 s and then every 1 s. Counts 3, 2 and 1 show the digit with a 100 ms
        // vibration, 0 shows "GO" with a 1000 ms vibration. The next tick, -1, starts music, hides
        // the countdown, starts the step service and cancels the timer.
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a timer thread, so count, view and vibrator work is posted to
                // the main thread, where each tick reads and then decrements count.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (count > 0) {
                            if (count == 3) {
                                vibrator.vibrate(100);
                            } else if (count == 2) {
                                vibrator.vibrate(100);
                            } else if (count == 1) {
                                vibrator.vibrate(100);
                            }
                            startPlayer();
                            txtCountDown.setText(count + "");
                        } else if (count == 0) {
                            txtCountDown.setText("GO");
                            startPlayer();
                            vibrator.vibrate(1000);
                        } else if (count == -1) {
                            initMusicPlayer();
                            stopPlayer();
                            txtCountDown.setVisibility(View.GONE);
                            // This avoids starting a second RunStepService if one is already
                            // running from an earlier run; ending this run stops it either way.
                            intent = new Intent(RunDistanceActivity.this, RunStepService.class);
                            if (!isServiceRunning(SERVICE_NAME)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(intent);
                                } else {
                                    startService(intent);
                                }

                            }
                            stopCounDownTimer();
                            mHandler.removeCallbacks(this);

                        }
                        count--;
                    }
                });
            }
        };
        this.timer.schedule(this.timerTask, 1000, 1000);
    }

    /**
     * Both fields are nulled after cancelling, so calling it again, as onDestroy does after the
     * countdown has already stopped it, does nothing.
     */
    private void stopCounDownTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }

    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Current angle of the hold ring, from 1 to 359; reset to 1 on release or when the ring
     * completes.
     */
    int progress = 1;

    // Ticks the long-press stop ring on the worker thread while the stop button is held
    private Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            // Loops until progress reaches 360 or the button is released, sending one tick every 3
            // ms or more. Progress is only advanced in messageCallBack, so about 359 ticks, at
            // least roughly 1.1 s of holding, fill the ring.
            while (true) {
                try {
                    if (progress < 360 && isDown) {
                        Thread.sleep(3);
                        mHandler.sendEmptyMessage(1);
                    } else break;

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private Timer timer;
    private TimerTask timerTask;
    private boolean isDown = false;

    /**
     * Runs on the main thread for the two message codes: what 1 draws the next step of the hold
     * ring, and what 2 applies the latest RunDataEvent.
     */
    @Override
    public void messageCallBack(Message message) {
        if (message.what == 1) {
            if (isDown) {
                pauseView.setPress(true, progress);
                progress = progress + 1;
                // A full ring clears the press state and opens the stop dialog; the run only ends
                // if the user confirms there.
                if (progress == 360) {
                    progress = 1;
                    isDown = false;
                    pauseView.setPress(false, 0);
                    imgCajs.setVisibility(View.INVISIBLE);
                    showStopRunDialog();
                    handler.removeCallbacks(holdRunnable);
                }

            }

        } else if (message.what == 2) {
            try {
                // The distance string is parsed, multiplied by 1000 and truncated, so "1.2345"
                // gives 1234; that value is compared with maxDistance and used as the ring's
                // progress.
                String distanceStr = runDataEvent.getDistance();
                double distance = Double.parseDouble(distanceStr);
                long distancelong = (long) (distance * 1000);
                // Reaching the goal stops the service and opens ShareRunActivity with type 1,
                // where a manual stop uses type 0.
                if (distancelong >= maxDistance) {
                    if (intent != null) stopService(intent);
                    Intent intent = new Intent(RunDistanceActivity.this, ShareRunActivity.class);
                    intent.putExtra("type", 1);
                    if (runDataEvent != null) {
                        intent.putExtra("step", runDataEvent.getStep());
                    } else {
                        intent.putExtra("step", 0);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    runView.setDistance(distanceStr);
                    runView.setProgress(distancelong);
                    txtStep.setText(runDataEvent.getStep() + "");
                    txtTime.setText(runDataEvent.getRunTime());

                }
            } catch (Exception e) {

            }
        }

    }


    private void showMusicPopup() {
        // A new popup is created on each tap and kept in popupWindow so onResume can reload its
        // data.
        popupWindow = new MusicPopupView(this);
        View rootview = popupWindow.getContentView();
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen returns to the foreground, the most recently opened music popup, if any,
        // reloads its data.
        if (popupWindow != null) {
            popupWindow.loadData();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_run_distance;
    }


    private void startPlayer() {

    }

    private void stopPlayer() {


    }

    XmPlayerManager xmPlayerManager;

    /**
     * Called once the countdown reaches -1. It registers the status listener, sets list looping
     * and starts a track load for each album that AppUtil.getMusicAlbum marks as playing.
     */
    private void initMusicPlayer() {
        xmPlayerManager = XmPlayerManager.getInstance(this);
        xmPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        xmPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
        List<MusicItemBeen> albums = AppUtil.getMusicAlbum(this);
        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i).isPlay()) {
                getMusicData(albums.get(i));
            }
        }


    }

    /**
     * Start index for the next loaded list, set by a state "2" broadcast; -1 means start at the
     * first track.
     */
    private int position = -1;

    /**
     * Tracks of the last loaded album, each flagged if it is the one playing; cleared at the start
     * of every load and read by onSoundSwitch.
     */
    List<MusicPlayBeen> trackParents = new ArrayList<>();

    /**
     * Requests page 1 of the album's tracks in ascending order. The page size is the album's track
     * count capped at 199, so a count of "250" requests 199. On success it rebuilds trackParents
     * and hands the tracks to the player.
     */
    private void getMusicData(MusicItemBeen musicItemBeen) {
        trackParents.clear();

        Map<String, String> map = new HashMap<>();
        map.put("album_id", musicItemBeen.getId());
        map.put("sort", "asc");
        map.put("page", "1");
        int num = Integer.parseInt(musicItemBeen.getNum());
        if (num >= 199) {
            num = 199;
        }
        CommonRequest.getInstanse().setDefaultPagesize(num);
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                List<Track> tracks = trackList.getTracks();
                long dataId = -1;
                // When something is already playing, its dataId marks the matching track in the
                // new list as playing; otherwise dataId stays -1.
                if (xmPlayerManager.isPlaying()) {
                    Track track = (Track) xmPlayerManager.getCurrSound();
                    dataId = track.getDataId();
                    log("dataId:" + dataId);
                }

                for (int i = 0; i < tracks.size(); i++) {
                    MusicPlayBeen trackParent = new MusicPlayBeen();
                    if (dataId == tracks.get(i).getDataId()) {
                        trackParent.setPlay(true);
                    } else {
                        trackParent.setPlay(false);
                    }
                    trackParent.setTrack(tracks.get(i));
                    trackParents.add(trackParent);

                }
                List<Track> playTracks = new ArrayList<>();
                for (MusicPlayBeen trackParent : trackParents) {
                    playTracks.add(trackParent.getTrack());
                }
                // Plays from position when a broadcast set one, then resets it so later loads
                // start at track 0.
                if (position == -1) {
                    xmPlayerManager.playList(playTracks, 0);
                } else {
                    xmPlayerManager.playList(playTracks, position);
                    position = -1;
                }

            }

            @Override
            public void onError(int code, String message) {
                // A failed request only shows the message; the player keeps its current list.
                showToast(message);
            }
        });
    }


    /**
     * Only stop and sound-switch callbacks change the screen; the other player callbacks do
     * nothing.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public void onPlayStop() {
            txtMusic.setText("音乐");
        }

        @Override
        public void onSoundPlayComplete() {
        }

        @Override
        public void onSoundPrepared() {
        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            // On each switch the playing flag moves to the track whose dataId matches the player's
            // current sound, and that track's title is shown; a current sound that is not a Track
            // changes nothing.
            PlayableModel currSound = xmPlayerManager.getCurrSound();
            if (currSound != null && currSound instanceof Track) {
                Track track = (Track) currSound;
                for (MusicPlayBeen trackParent : trackParents) {
                    trackParent.setPlay(false);
                }
                for (int i = 0; i < trackParents.size(); i++) {
                    if (trackParents.get(i).getTrack().getDataId() == track.getDataId()) {
                        trackParents.get(i).setPlay(true);
                        txtMusic.setText(trackParents.get(i).getTrack().getTrackTitle());
                    }
                }


            }
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int position) {
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            return false;
        }


    };
}
