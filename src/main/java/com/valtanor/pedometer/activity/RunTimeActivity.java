/*
 * Drives a timed run screen. Once bound, it counts down 3, 2, 1, GO with vibration, starts
 * RunStepService with the target seconds, and then shows elapsed time, steps and distance from
 * each RunDataEvent it receives. Pause and continue repost one TodayRunEvent with a new state over
 * EventBus. Holding the stop area fills the pause indicator and then asks whether to end the run.
 * Ending the run, by dialog or by the service reporting a stop, opens ShareRunActivity with the
 * step count. A background HandlerThread runs the hold loop, while the main-thread MyHandler
 * applies message 1 (hold tick) and message 2 (data refresh). Tracks from the listening SDK are
 * played for albums flagged in saved settings and for MUSIC_STATE broadcasts.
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
import com.valtanor.pedometer.service.RunStepService;
import com.valtanor.pedometer.util.AppUtil;
import com.valtanor.pedometer.weight.MarqueeText;
import com.valtanor.pedometer.weight.MusicPopupView;
import com.valtanor.pedometer.weight.MyTextView;
import com.valtanor.pedometer.weight.PauseView;
import com.valtanor.pedometer.weight.RunTimeView;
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

public class RunTimeActivity extends BaseDataActivity implements MyHandler.HandleMessageCallBack {
    /**
     * Broadcast action handled by MusicBroadcast. Its "state" extra is "1" to play the album in
     * "data", "0" to stop, or "2" to play that album from track "index" and show "name".
     */
    public static final String MUSIC_STATE = "com.valtanor.pedometer.activity.RunTimeActivity.MusicBroadcast";
    @BindView(R.id.pause_view)
    PauseView pauseView;
    @BindView(R.id.img_cajs)
    ImageView imgCajs;
    @BindView(R.id.layout_stop)
    RelativeLayout layoutStop;
    @BindView(R.id.btn_go_on)
    RelativeLayout btnGoOn;
    @BindView(R.id.layout_stop_goon)
    LinearLayout layoutStopGoon;
    @BindView(R.id.btn_pause)
    RelativeLayout btnPause;
    @BindView(R.id.txt_step)
    MyTextView txtStep;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_count_down)
    MyTextView txtCountDown;
    @BindView(R.id.txt_distance)
    MyTextView txtDistance;
    @BindView(R.id.run_view)
    RunTimeView runView;
    @BindView(R.id.img_music)
    ImageView imgMusic;
    @BindView(R.id.txt_music)
    MarqueeText txtMusic;
    @BindView(R.id.layout_music)
    LinearLayout layoutMusic;
    /**
     * Background looper for holdRunnable, so its sleep loop never blocks the main thread.
     * initEvent's touch listener posts to handler, so initView must have run first.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Messages 1 and 2 sent here are handled in messageCallBack on the main thread, where the
     * views can be touched.
     */
    private final MyHandler mHandler = new MyHandler(this, this);
    /**
     * Target length in seconds from the "time" extra, 0 when absent. It is the run view's maximum
     * and is passed on to the service.
     */
    private int maxSecond = 0;
    //定时
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Count-down value read and then decremented by each timer tick on the main thread: 3, 2 and 1
     * show digits, 0 shows GO and -1 finishes.
     */
    private int count = 3;
    /**
     * True only while a finger rests on the stop area. Both the hold loop and message 1 stop
     * acting once it is false.
     */
    private boolean isDown = false;
    /**
     * States carried by TodayRunEvent: running is posted at start, pause and continue from the
     * buttons.
     */
    public static final int RUNING_STATE = 0;
    public static final int RUN_PAUSE_STATE = 1;
    public static final int RUN_GO_ON_STATE = 2;
    /**
     * Service intent, set only when the count-down reaches -1. Both end paths stop the service
     * through it.
     */
    private Intent intent;
    private static final String SERVICE_NAME = "com.valtanor.pedometer.service.RunStepService";
    private Vibrator vibrator;
    private RunDataEvent runDataEvent;
    private TodayRunEvent todayRunEvent;

    /**
     * Hold progress passed to the pause view, from 1 up to 359. Reaching 360 counts as a completed
     * hold.
     */
    int pressCount = 1;
    private Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            // Exits once the main thread has pushed pressCount to 360 or the finger lifts. An
            // interrupted sleep is printed and the loop carries on.
            while (true) {
                try {
                    if (!(pressCount < 360 && isDown))
                        break;
                    // One tick every 3 ms, so a full hold of 359 ticks takes at least about 359 ×
                    // 3 = 1077 ms.
                    Thread.sleep(3);
                    mHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_run_time;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorBlack();
        handlerThread = new HandlerThread("LoadingThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // Missing extra gives 0, so the run view gets a maximum of 0.
        maxSecond = getIntent().getIntExtra("time", 0);
        runView.setMax(maxSecond);
        runView.setProgress(0);

        // Registered for the activity's whole life and unregistered in onDestroy.
        musicBroadcast = new MusicBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MUSIC_STATE);
        registerReceiver(musicBroadcast, intentFilter);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Running state is announced straight away, before the count-down has finished.
        todayRunEvent = new TodayRunEvent();
        todayRunEvent.setState(RUNING_STATE);
        EventBus.getDefault().post(todayRunEvent);
        startCountDownTimer();
        // Returning true for every event keeps this view as the touch target, so ACTION_UP and
        // ACTION_CANCEL reach this listener.
        layoutStop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//按了
                    isDown = true;
                    handler.post(holdRunnable);
                    imgCajs.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {//抬起
                    // Resetting on lift, or when the system cancels the touch, means a released
                    // hold starts again from 1 next time.
                    pressCount = 1;
                    isDown = false;
                    // removeCallbacks only drops a hold loop that has not started yet. A loop
                    // already running exits because isDown is now false.
                    handler.removeCallbacks(holdRunnable);
                    pauseView.setPress(false, 0);
                    imgCajs.setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });
    }

    /**
     * Runs on the main thread. It keeps the newest event and defers the view updates to message 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upLoadUI(RunDataEvent runDataEvent) {
        this.runDataEvent = runDataEvent;
        mHandler.sendEmptyMessage(2);
    }

    @OnClick({R.id.img_back, R.id.layout_music, R.id.btn_pause, R.id.btn_go_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                showStopRunDialog();
                break;
            case R.id.btn_go_on:
                // The same TodayRunEvent object is mutated and reposted. Continue swaps the
                // stop/continue pair for the pause button, and pause does the reverse.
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
            case R.id.layout_music:
                showMusicPopup();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The count-down timer is cancelled, both handlers are cleared and the thread quit so no
        // tick or hold message reaches the views after destroy.
        stopCounDownTimer();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        if (xmPlayerManager != null) {
            xmPlayerManager.stop();
            xmPlayerManager.removePlayerStatusListener(mPlayerStatusListener);
        }
        if (musicBroadcast != null) {
            unregisterReceiver(musicBroadcast);
        }
    }


    /**
     * Compares the class name against at most 30 running services as returned by ActivityManager.
     * An empty or null name answers false without asking.
     */
    @Override
    public boolean isServiceRunning(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>)
                myManager.getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the end-run dialog instead of closing. False is returned for every key, and
        // super is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showStopRunDialog();
        }
        return false;
    }

    private void showStopRunDialog() {
        // The left button keeps running, and the right button ends the run.
        showNotifyDialog("确认结束此次运动", "继续运动", "结束运动", new NotifyDialog.SelectCallBack() {
            @Override
            public void where(boolean leftClick, boolean rightClick) {
                // rightClick ends the run. Type 0 marks a run ended by the user and type 1 a
                // run the service reported stopped. The local intent shadows the field holding the
                // service intent.
                if (rightClick) {
                    // The field stays null only when the run ends before the count-down has
                    // finished, and then nothing is stopped here.
                    if (intent != null) {
                        stopService(intent);
                    }
                    Intent intent = new Intent(RunTimeActivity.this, ShareRunActivity.class);
                    intent.putExtra("type", 0);
                    // runDataEvent is still null if no update arrived yet, and then 0 steps are
                    // sent.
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
        vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        // Cancels any earlier timer so two count-downs never run at once.
        stopCounDownTimer();
        timer = new Timer();
        // The timer thread only posts each step; the step reads and then decrements count on the
        // main thread. Positive values vibrate 100 ms and show the digit, 0 shows GO with a 1 s
        // vibration, and -1 ends the count-down.
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // Posting to mHandler moves each step from the timer thread onto the main thread,
                // where count and the views are used.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (count > 0) {
                            // Each of 3, 2 and 1 gets the same 100 ms pulse.
                            if (count == 3) {
                                //开始震动
                                vibrator.vibrate(100);
                            } else if (count == 2) {
                                //开始震动
                                vibrator.vibrate(100);
                            } else if (count == 1) {
                                //开始震动
                                vibrator.vibrate(100);
                            }
                            startPlayer();
                            txtCountDown.setText(count + "");
                        } else if (count == 0) {
                        txtCountDown.setText("GO");
                        startPlayer();
                        vibrator.vibrate(1000);
                    }  else if (count == -1) {
                            // End of count-down: start the chosen albums, hide the digits, start
                            // RunStepService unless it already runs, and stop the timer. Ending
                            // the run stops the service either way.
                            initMusicPlayer();
                            stopPlayer();
                            txtCountDown.setVisibility(View.GONE);
                            intent = new Intent(RunTimeActivity.this, RunStepService.class);
                            // If a service with that class name is already running, no "time"
                            // extra is sent and it is not started again.
                            if (!isServiceRunning(SERVICE_NAME)) {
                                intent.putExtra("time", maxSecond);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(intent);
                                } else {
                                    startService(intent);
                                }
                            }
                            stopCounDownTimer();
                            mHandler.removeCallbacks(this);
                        }
                        // Decrements after every branch. After -1 the value becomes -2, but the
                        // timer is already cancelled by then.
                        count -= 1;
                    }
                });
            }
        };
        // First tick after 1 s and then every second: 3 at 1 s, 2 at 2 s, 1 at 3 s, GO at 4 s and
        // the finish step at 5 s.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Cancels and nulls both the timer and the task. Calling it again, or before any timer exists,
     * does nothing.
     */
    private void stopCounDownTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        // Ticks still queued after release are ignored because isDown is already false.
        if (msg.what == 1) {
            if (isDown) {
                pauseView.setPress(true, pressCount);
                pressCount++;
                // At 360 the hold completes: state and visuals reset as on release, and the
                // end-run dialog opens.
                if (pressCount == 360) {
                    pressCount = 1;
                    isDown = false;
                    pauseView.setPress(false, 0);
                    imgCajs.setVisibility(View.INVISIBLE);
                    showStopRunDialog();
                    handler.removeCallbacks(holdRunnable);
                }
            }
        } else if (msg.what == 2) {
            try {
                // Progress is seconds run, measured against maxSecond set in initView.
                runView.setTime(runDataEvent.getRunTime());
                runView.setProgress(runDataEvent.getRunTimeSecond());
                txtStep.setText(runDataEvent.getStep() + "");
                txtDistance.setText(runDataEvent.getDistance());
                // The service reports the run over, so it is stopped and the share screen opens
                // with type 1.
                if (runDataEvent.isStop()) {
                    if (intent != null) stopService(intent);
                    Intent intent = new Intent(RunTimeActivity.this, ShareRunActivity.class);
                    intent.putExtra("type", 1);
                    if (runDataEvent != null) {
                        intent.putExtra("step", runDataEvent.getStep());
                    } else {
                        intent.putExtra("step", 0);
                    }
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * A new popup is built on each click. The field keeps the latest one so onResume can reload
     * it.
     */
    private void showMusicPopup() {
        popupWindow = new MusicPopupView(this);
        final View popView = popupWindow.getContentView();
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    }

    MusicPopupView popupWindow;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the popup's data whenever the activity comes back to the front, if a popup has
        // been shown.
        if (popupWindow != null) {
            popupWindow.loadData();
        }
    }

    public class MusicBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(MUSIC_STATE)) {
                String state = intent.getStringExtra("state");
                // xmPlayerManager is created only when the count-down ends, so broadcasts sent
                // before that are ignored.
                if (state == null || xmPlayerManager == null) return;
                if (state.equals("1")) {
                    MusicItemBeen data = intent.getParcelableExtra("data");
                    getMusicData(data);
                } else if (state.equals("0")) {
                    xmPlayerManager.stop();
                } else if (state.equals("2")) {
                    MusicItemBeen data = intent.getParcelableExtra("data");
                    // Start index used once by the next successful track load. It defaults to -1,
                    // which means the first track.
                    position = intent.getIntExtra("index", -1);
                    String name = intent.getStringExtra("name");
                    txtMusic.setText(name);
                    getMusicData(data);
                }
            }
        }
    }

    XmPlayerManager xmPlayerManager;
    private MusicBroadcast musicBroadcast;

    /**
     * Sets list-loop play mode and requests tracks for each album flagged isPlay. Each request
     * clears trackParents when sent, so with several flagged albums the responses append to one
     * list, and each one restarts playback over all tracks gathered so far.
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

    private int position = -1;
    List<MusicPlayBeen> trackParents = new ArrayList<>();

    /**
     * Requests the first page of an album's tracks in ascending order. Its size is the album's
     * track count capped at 199, so "350" asks for 199 and "40" for 40. Integer.parseInt throws if
     * the count is not a number.
     */
    private void getMusicData(MusicItemBeen musicItemBeen) {
        trackParents.clear();
        Map<String, String> map = new HashMap<>();
        map.put("album_id", musicItemBeen.getId());
        map.put("sort", "asc");
        map.put("page", "1");
        int size = Integer.parseInt(musicItemBeen.getNum());
        if (size >= 199) {
            size = 199;
        }
        // This page size is set on the shared CommonRequest instance, so it also applies to any
        // later request made through it.
        CommonRequest.getInstanse().setDefaultPagesize(size);
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(final TrackList trackList) {
                List<Track> list = trackList.getTracks();
                long playId = -1;
                // When something is playing, its data id marks the matching new row as playing.
                // With nothing playing, -1 marks none.
                if (xmPlayerManager.isPlaying()) {
                    Track track = (Track) xmPlayerManager.getCurrSound();
                    playId = track.getDataId();
                    log("dataId:" + playId);
                }
                for (int i = 0; i < list.size(); i++) {
                    MusicPlayBeen playBeen = new MusicPlayBeen();
                    if (playId == list.get(i).getDataId()) {
                        playBeen.setPlay(true);
                    } else {
                        playBeen.setPlay(false);
                    }
                    playBeen.setTrack(list.get(i));
                    trackParents.add(playBeen);
                }
                List<Track> playTracks = new ArrayList<>();
                for (MusicPlayBeen been : trackParents) {
                    playTracks.add(been.getTrack());
                }
                // Without an index from a broadcast, playback starts at the first track. A given
                // index is used once and then reset to -1.
                if (position == -1) {
                    xmPlayerManager.playList(playTracks, 0);
                } else {
                    xmPlayerManager.playList(playTracks, position);
                    position = -1;
                }
            }

            @Override
            public void onError(int code, String message) {
                // Failure only shows the SDK's message; trackParents stays cleared.
                showToast(message);
            }
        });
    }

    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {


        @Override
        public void onPlayStart() {
            // 开始播放
        }

        @Override
        public void onPlayPause() {
            // 暂停

        }

        // A stop resets the music label to its default text.
        @Override
        public void onPlayStop() {
            // 停止
            txtMusic.setText("音乐");
        }

        @Override
        public void onSoundPlayComplete() {
            // 播放完成
        }

        @Override
        public void onSoundPrepared() {
        }

        // Only Track sounds are handled. All rows are unmarked and then the row with the same data
        // id is marked, and its title is shown.
        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            if (!(xmPlayerManager.getCurrSound() instanceof Track)) {
                return;
            }
            Track track = (Track) xmPlayerManager.getCurrSound();
            for (int i = 0; i < trackParents.size(); i++) {
                trackParents.get(i).setPlay(false);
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
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int percent) {
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            //currPos:当前播放时间  duration:总时间

        }

        // Returning false leaves errors to the SDK's own handling.
        @Override
        public boolean onError(XmPlayerException exception) {
            return false;
        }
    };

    private void startPlayer() {

    }

    private void stopPlayer() {

    }
}
