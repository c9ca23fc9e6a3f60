/*
 * A foreground service that counts the steps of one run from the device's step-counter sensor.
 * Once a second, and on every sensor change, it posts a RunDataEvent with steps, distance, elapsed
 * seconds, a formatted time and a stop flag. Sensor events are registered without a handler and
 * the tick uses a main-looper Handler, so both run on the main thread and share the counters
 * without locking. TodayRunEvent messages reset the run or switch pause on and off. While paused,
 * the tick adds no seconds and sensor steps go into pauseSteps. The target time comes with the
 * start intent and only sets the stop flag.
 */
package com.valtanor.pedometer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.RunNoTargetActivity;
import com.valtanor.pedometer.been.RunDataEvent;
import com.valtanor.pedometer.been.TodayRunEvent;
import com.valtanor.pedometer.util.RunUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * 跑步计步服务: 用计步传感器统计本次跑步的步数, 每秒发送距离(公里), 步数和用时;
 * 暂停时不计步也不计时; 带"time"(秒)启动时, 时间到达后发送结束.
 */
public class RunStepService extends Service implements SensorEventListener {
    private static final String CHANNEL_ID = "run_step";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SensorManager sensorManager;
    /**
     * Sensor total at the first event after a reset. -1 means no event has arrived yet, so the
     * next event becomes the new base.
     */
    private long baseStep = -1;
    /**
     * Sensor total at the previous event, used to measure how many steps a single event adds.
     */
    private long lastStep = -1;
    /**
     * Steps taken while paused, subtracted so they never reach step.
     */
    private long pauseSteps = 0;
    private int step = 0;
    /**
     * Seconds of running time, excluding paused time.
     */
    private int second = 0;
    /**
     * Target duration in seconds from the start intent. 0 means no target, so the stop flag is
     * never set.
     */
    private int targetSecond = 0;
    private boolean isPause = false;

    /**
     * Reschedules itself every second until onDestroy removes it. It keeps posting while paused,
     * so listeners still receive data.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isPause) second++;
            postData();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Becomes a foreground service with a fixed notification id before doing any other work.
        startForeground(4, buildNotification());
        EventBus.getDefault().register(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without a step-counter sensor the service still ticks, so time advances while step stays
        // 0.
        if (counter != null)
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command replaces the target; a start without a "time" extra sets it back to
        // 0.
        if (intent != null) targetSecond = intent.getIntExtra("time", 0);
        // Posts at once, so a listener gets the current values without waiting for the first tick.
        postData();
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        // From Android 8.0 a notification must belong to a channel, so one is created here before
        // the builder uses its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "跑步", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("正在跑步")
                .setContentText("跑步计步中")
                .build();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // TYPE_STEP_COUNTER reports a running total since boot as a float, not the steps of this
        // single event.
        long value = (long) event.values[0];
        // The first event after a reset sets both base and last to the current total, so that
        // event counts 0 steps.
        if (baseStep < 0) {
            baseStep = value;
            lastStep = value;
        }
        // Example: base 900 and last 1000 (step 100); while paused, an event of 1030 adds 30 to
        // pauseSteps, and step = 1030 − 900 − 30 = 100, unchanged.
        if (isPause) pauseSteps += value - lastStep;
        lastStep = value;
        step = (int) (value - baseStep - pauseSteps);
        postData();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void runState(TodayRunEvent event) {
        // The running state starts a fresh run: all counters are cleared, and baseStep is set to
        // -1 so the next sensor event becomes the base.
        if (event.getState() == RunNoTargetActivity.RUNING_STATE) {
            baseStep = -1;
            pauseSteps = 0;
            step = 0;
            second = 0;
            isPause = false;
        } else {
            // Any state other than running or pause clears the pause flag.
            isPause = event.getState() == RunNoTargetActivity.RUN_PAUSE_STATE;
        }
        postData();
    }

    private void postData() {
        RunDataEvent data = new RunDataEvent();
        data.setStep(step);
        data.setDistance(RunUtils.getDistanceByStep(step));
        data.setRunTimeSecond(second);
        // Example: 3725 seconds gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, so
        // "01:02:05".
        data.setRunTime(String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60));
        // Example: with a target of 1800, stop becomes true at second 1800 and stays true on every
        // later post.
        data.setStop(targetSecond > 0 && second >= targetSecond);
        EventBus.getDefault().post(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the tick and the sensor listener stops posts after the service is gone;
        // unregistering from EventBus matches the register call in onCreate.
        handler.removeCallbacks(tick);
        if (sensorManager != null) sensorManager.unregisterListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
