/*
 * Drives a run with no target: a countdown, then step-counting through RunStepService, with live
 * data and optional album music. A Timer posts one countdown step per second to mHandler. After
 * "GO" the step creates the player and starts the service. Run state changes are posted as
 * TodayRunEvent; RunDataEvent arrives from the bus and is drawn through message 2. While
 * layoutStop is held, a background HandlerThread runs holdRunnable, which sends message 1 to
 * advance a progress ring. The run ends either when the ring completes or through the stop dialog.
 * Both paths stop the service and open ShareRunActivity with the step count.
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
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 无目标跑
 */
public class RunNoTargetActivity extends BaseDataActivity implements MyHandler.HandleMessageCallBack {

    @BindView(R.id.img_cajs)
    ImageView imgCajs;
    @BindView(R.id.pause_view)
    PauseView pauseView;
    @BindView(R.id.layout_stop)
    RelativeLayout layoutStop;
    @BindView(R.id.btn_go_on)
    RelativeLayout btnGoOn;
    @BindView(R.id.btn_pause)
    RelativeLayout btnPause;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_count_down)
    MyTextView txtCountDown;
    /**
     * Shows the distance text from each RunDataEvent.
     */
    @BindView(R.id.txt_run_num)
    MyTextView txtRunNum;
    @BindView(R.id.txt_time)
    MyTextView txtTime;
    @BindView(R.id.txt_step)
    MyTextView txtStep;
    @BindView(R.id.img_music)
    ImageView imgMusic;
    @BindView(R.id.txt_music)
    MarqueeText txtMusic;
    @BindView(R.id.layout_music)
    LinearLayout layoutMusic;
    @BindView(R.id.layout_stop_goon)
    LinearLayout layoutStopGoon;

    /**
     * Fetched when the countdown starts; used for the per-tick buzz.
     */
    private Vibrator vibrator;
    /**
     * The countdown Timer and its task; stopCounDownTimer cancels and nulls both.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Latest data from the service; stays null until the first event, in which case the run ends
     * with step 0.
     */
    private RunDataEvent runDataEvent;

    /**
     * Main-thread handler for messageCallBack (1 is a hold-progress tick, 2 a data refresh) and
     * for the countdown steps.
     */
    private final MyHandler mHandler = new MyHandler(this, this);


    /**
     * Runs holdRunnable off the main thread so its sleep loop never blocks the UI.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Compared with the class names of running services, so it must equal RunStepService's fully
     * qualified name.
     */
    private static final String SERVICE_NAME = "com.valtanor.pedometer.service.RunStepService";

    /**
     * Values carried by TodayRunEvent to tell subscribers the run started, paused or resumed.
     */
    public static final int RUNING_STATE = 0;
    public static final int RUN_PAUSE_STATE = 1;
    public static final int RUN_GO_ON_STATE = 2;


    /**
     * Service intent, assigned only at the last countdown step; kept so either way of ending can
     * stop the service.
     */
    private Intent intent;

    private TodayRunEvent todayRunEvent;

    private DBManager dbManager;

    /**
     * Countdown value, decremented once per tick: 3, 2, 1, 0, then -1 finishes.
     */
    private int count = 3;

    /**
     * True while a finger is down on layoutStop; set on the main thread and polled by
     * holdRunnable.
     */
    public boolean isDown = false;
    /**
     * Ring progress advanced by message 1; reaching 360 ends the run, and any release resets it to
     * 1.
     */
    int progress = 1;
    private Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends message 1 about every 3 ms while held, so 359 steps take at least about 1.1 s
            // of holding; it exits on release or once progress reaches 360.
            while (true) {
                try {
                    if (progress < 360 && isDown) {
                        Thread.sleep(3);
                        mHandler.sendEmptyMessage(1);
                    } else break;
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged; the loop re-checks its condition and
                    // carries on.
                    e.printStackTrace();
                }
            }
        }
    };
    private MusicBroadcast musicBroadcast;
    /**
     * Action the music receiver listens for; the sender puts one of START, STOP or START_INDEX in
     * the "state" extra.
     */
    public static final String MUSIC_STATE = "com.valtanor.pedometer.activity.RunNoTargetActivity.MusicBroadcast";

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorBlack();

        // The loading thread lives until onDestroy quits it.
        handlerThread = new HandlerThread("LoadingThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        musicBroadcast = new MusicBroadcast();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(MUSIC_STATE);
        // From Android 13 a dynamic receiver must state whether it is exported; not exported means
        // other apps' broadcasts are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(musicBroadcast, intentFilter1, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(musicBroadcast, intentFilter1);
        }

    }

    /**
     * Stays null until the countdown's final step, so every music path checks it first.
     */
    XmPlayerManager xmPlayerManager;

    @Override
    public void initEvent() {
        super.initEvent();
        // RUNING_STATE is posted at once, while the countdown is still showing.
        todayRunEvent = new TodayRunEvent();
        todayRunEvent.setState(RUNING_STATE);
        EventBus.getDefault().post(todayRunEvent);
        dbManager = DBManager.getInstance(getApplicationContext());

        startCountDownTimer();
        // Returning true consumes every touch, so layoutStop receives the later move and up events
        // of a press.
        layoutStop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 按住事件发生后执行代码的区域

                    isDown = true;
                    // Starts the hold loop on the background thread; the ring itself is drawn on
                    // the main thread by message 1.
                    handler.post(holdRunnable);
                    imgCajs.setVisibility(View.VISIBLE);

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Releasing early, or the system cancelling the touch, resets progress to 1
                    // and clears the ring, so a new press starts from zero.
                    progress = 1;
                    // 松开事件发生后执行代码的区域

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
     * Delivered on the main thread; the event is stored and drawing is deferred to message 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upLoadUI(RunDataEvent runDataEvent) {
        this.runDataEvent = runDataEvent;
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_run_no_target;
    }

    /**
     * Pause and go-on post the new state and swap the controls: pausing hides the pause button and
     * shows the continue/long-press-stop row, and going on reverses that.
     */
    @OnClick({R.id.img_back, R.id.layout_music, R.id.btn_go_on, R.id.btn_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                showStopRunDialog();
                break;
            case R.id.layout_music:
                showMusicPopup();
                break;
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
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped and both handlers are cleared before the thread quits, so no queued
        // countdown step or tick runs after destroy.
        super.onDestroy();
        stopPlayer();
        stopCounDownTimer();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        // the player only exists once the countdown has finished
        if (xmPlayerManager != null) {
            xmPlayerManager.stop();
            xmPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        }

        // Unregisters the receiver registered in initView.
        if (musicBroadcast != null) {
            unregisterReceiver(musicBroadcast);
        }
    }

    @Override
    public boolean isServiceRunning(String serviceName) {
        // An empty or null name returns false without any query.
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 30 running services; since Android O this list holds only the app's own
        // services, which is enough to find RunStepService.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without calling super; the back key only opens the stop dialog.
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                showStopRunDialog();
                break;
        }
        return false;
    }

    private void showStopRunDialog() {
        // Only the right button ends the run; the left one just closes the dialog and the run
        // continues.
        showNotifyDialog("确认结束此次运动", "继续运动", "结束运动", new NotifyDialog.SelectCallBack() {
            @Override
            public void where(boolean leftClick, boolean rightClick) {
                if (rightClick) {
                    // intent is null only if the run ends before the countdown has finished.
                    if (RunNoTargetActivity.this.intent != null) {
                        stopService(RunNoTargetActivity.this.intent);
                    }
                    Intent intent = new Intent(RunNoTargetActivity.this, ShareRunActivity.class);
                    // ShareRunActivity gets type 0 and the last known step count.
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
        // Cancels any earlier countdown first, so only one Timer posts steps.
        stopCounDownTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only posts. count, the views, the vibrator and the service are
                // all handled on the main thread through mHandler, one count per tick.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each of 3, 2 and 1 buzzes for 100 ms and shows the digit.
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
                            // "GO" gets a longer 1000 ms buzz.
                            vibrator.vibrate(1000);
                        } else if (count == -1) {

                            // The player is created before the service starts, so music broadcasts
                            // are ignored until this step.
                            initMusicPlayer();

                            stopPlayer();
                            txtCountDown.setVisibility(View.GONE);

                            // The service is started only if it is not already running; ending
                            // the run stops it either way. On Android O and later it must be
                            // started as a foreground service.
                            intent = new Intent(RunNoTargetActivity.this, RunStepService.class);
                            if (!isServiceRunning(SERVICE_NAME)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(intent);
                                } else {
                                    startService(intent);
                                }
                            }

                            // After this step count is decremented to -2, so a step that was
                            // already queued matches no branch and does nothing.
                            stopCounDownTimer();
                            mHandler.removeCallbacks(this);
                        }
                        count--;
                    }
                });
            }
        };

        // The first tick comes 1 s after scheduling, then one every second. count goes 3, 2, 1
        // (digits), 0 ("GO"), then -1 (finish), so the run starts after about five ticks.
        timer.schedule(timerTask, 1000, 1000);
    }

    private void stopCounDownTimer() {
        // Null checks make repeated calls harmless, as in onDestroy after the countdown has
        // already finished.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void startPlayer() {

    }

    private void stopPlayer() {

    }

    @Override
    public void messageCallBack(Message message) {
        // Each tick draws the ring at the current progress and then increments it; the 359th tick
        // brings it to 360.
        if (message.what == 1) {
            if (isDown) {
                pauseView.setPress(true, progress);
                progress++;
                // A completed ring resets the hold state, stops the service if it was started, and
                // ends the run with the same extras as the dialog.
                if (progress == 360) {
                    progress = 1;
                    isDown = false;
                    pauseView.setPress(false, 0);
                    imgCajs.setVisibility(View.INVISIBLE);
                    if (intent != null) {
                        stopService(intent);
                    }
                    // Stops any further hold loop before the activity finishes.
                    handler.removeCallbacks(holdRunnable);
                    Intent intent = new Intent(RunNoTargetActivity.this, ShareRunActivity.class);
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

        } else if (message.what == 2) {
            // Any exception while setting the texts is ignored and leaves the views as they were,
            // including when no event has arrived yet.
            try {
                txtRunNum.setText(runDataEvent.getDistance());
                txtStep.setText(runDataEvent.getStep() + "");
                txtTime.setText(runDataEvent.getRunTime());
            } catch (Exception e) {
            }
        }
    }

    MusicPopupView popupWindow;

    private void showMusicPopup() {
        // A fresh popup is made on each click and kept, so onResume can reload it.
        popupWindow = new MusicPopupView(this);
        View contentView = popupWindow.getContentView();
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the most recently opened popup, if any, on every resume.
        if (popupWindow != null)
            popupWindow.loadData();
    }

    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayPause() {
            // 播放暂停
        }

        @Override
        public void onPlayStop() {
            // Puts the default music label back when playback stops.
            txtMusic.setText("音乐");
        }

        @Override
        public void onSoundPlayComplete() {
            // 播放完成
        }

        @Override
        public void onSoundPrepared() {
            // 音频准备完成
        }

        @Override
        public void onSoundSwitch(PlayableModel oldModel, PlayableModel newModel) {
            // 切换节目时的回调，如果是播放列表的，上层要处理，SDK抛出这个事件便于上层刷新界面
            PlayableModel currSound = xmPlayerManager.getCurrSound();
            // Only Track items are matched against the list; anything else leaves the flags and
            // label as they are.
            if (currSound == null || !(currSound instanceof Track)) {
                return;
            }
            Track track = (Track) currSound;
            // All flags are cleared first, so only entries whose dataId matches the new sound end
            // up flagged and named in the label.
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

        @Override
        public void onBufferingStart() {
            // 播放缓冲
        }

        @Override
        public void onBufferingStop() {
            //播放缓冲完成，开始播放
        }

        @Override
        public void onBufferProgress(int percent) {
            // 缓冲进度回调
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            // 播放进度回调
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            // 播放器错误
            return false;
        }
    };


    private void initMusicPlayer() {
        // The player loops the whole list.
        xmPlayerManager = XmPlayerManager.getInstance(this);
        xmPlayerManager.addPlayerStatusListener(mPlayerStatusListener);
        xmPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);

        // Tracks are requested for each saved album flagged as playing; each request clears
        // trackParents, so the last response to arrive fills the list.
        List<MusicItemBeen> albums = AppUtil.getMusicAlbum(this);

        for (int i = 0; i < albums.size(); i++) {
            if (albums.get(i).isPlay()) {
                getMusicData(albums.get(i));
            }
        }

    }

    /**
     * Start index sent by a START_INDEX broadcast; -1 means play from index 0, and it goes back to
     * -1 once used.
     */
    private int position = -1;

    private void getMusicData(MusicItemBeen musicItemBeen) {
        // The list is emptied before the request, so it stays empty until the response arrives.
        trackParents.clear();
        Map<String, String> map = new HashMap<>();
        map.put("album_id", musicItemBeen.getId());
        map.put("sort", "asc");
        map.put("page", 1 + "");
        // Page size is the album's track count, capped at 199, for example "250" gives 199 and
        // "12" gives 12; a non-numeric count throws before any request is sent.
        int num = Integer.parseInt(musicItemBeen.getNum());
        if (num >= 199) {
            num = 199;
        }
        CommonRequest.getInstanse().setDefaultPagesize(num);
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(TrackList trackList) {
                List<Track> tracks = trackList.getTracks();
                // Stays -1 when nothing is playing, so no track is flagged.
                long dataId = -1;
                if (xmPlayerManager.isPlaying()) {
                    Track track = (Track) xmPlayerManager.getCurrSound();
                    dataId = track.getDataId();
                    log("dataId:" + dataId);
                }
                for (int i = 0; i < tracks.size(); i++) {
                    MusicPlayBeen musicPlayBeen = new MusicPlayBeen();
                    if (dataId == tracks.get(i).getDataId()) {
                        musicPlayBeen.setPlay(true);
                    } else {
                        musicPlayBeen.setPlay(false);
                    }
                    musicPlayBeen.setTrack(tracks.get(i));
                    trackParents.add(musicPlayBeen);
                }
                List<Track> playTracks = new ArrayList<>();
                for (MusicPlayBeen musicPlayBeen : trackParents) {
                    playTracks.add(musicPlayBeen.getTrack());
                }
                // Playback starts at index 0 unless a broadcast set position, which is then reset.
                if (position == -1) {
                    xmPlayerManager.playList(playTracks, 0);
                } else {
                    xmPlayerManager.playList(playTracks, position);
                    position = -1;
                }
            }

            @Override
            public void onError(int code, String message) {
                // Request errors are only shown as a toast; trackParents stays empty.
                showToast(message);
            }
        });
    }


    /**
     * Track entries with play flags, filled by getMusicData and updated by onSoundSwitch.
     */
    List<MusicPlayBeen> trackParents = new ArrayList<>();

    /**
     * Values of the broadcast "state" extra.
     */
    public static final String START = "1";
    public static final String STOP = "0";
    public static final String START_INDEX = "2";


    /**
     * START loads an album, STOP stops playback, and START_INDEX also sets the start index and
     * label from "index" and "name".
     */
    public class MusicBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MUSIC_STATE.equals(intent.getAction())) {
                String state = intent.getStringExtra("state");
                if (START.equals(state)) {
                    MusicItemBeen musicItemBeen = intent.getParcelableExtra("data");
                    // A broadcast before the player exists, or one without "data", is dropped.
                    if (musicItemBeen == null || xmPlayerManager == null) {
                        return;
                    }
                    getMusicData(musicItemBeen);
                } else if (STOP.equals(state)) {
                    if (xmPlayerManager != null) {
                        xmPlayerManager.stop();
                    }
                } else if (START_INDEX.equals(state)) {
                    MusicItemBeen musicItemBeen = intent.getParcelableExtra("data");
                    if (musicItemBeen == null || xmPlayerManager == null) {
                        return;
                    }
                    // A missing "index" gives -1, so playback then starts at index 0.
                    position = intent.getIntExtra("index", -1);
                    String name = intent.getStringExtra("name");
                    txtMusic.setText(name);

                    getMusicData(musicItemBeen);


                }

            }
        }
    }
}
