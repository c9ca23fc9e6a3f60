/*
 * Runs a long-lived foreground service that counts today's steps from the hardware step counter,
 * keeps them in one database row per day, shows them in a notification and uploads them to a
 * server. onCreate builds the notification, the HTTP client and today's row, registers for system
 * broadcasts, starts sensor listening on a separate thread and starts a five-minute upload timer.
 * Sensor events update nowStep and stepBeen, and saveStep writes them to the database and the
 * notification, then posts stepBeen on EventBus three seconds later. uploadStep sends nowStep and
 * passes the server's coin amount on through preferences and EventBus. Screen, shutdown and time
 * or date broadcasts trigger a save, an upload or a reload of today's row.
 */
package com.valtanor.pedometer.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.been.CanGetMoneyEvent;
import com.valtanor.pedometer.been.OpenStepEvent;
import com.valtanor.pedometer.db.DBManager;
import com.valtanor.pedometer.db.been.StepBeen;
import com.valtanor.pedometer.util.RunUtils;
import com.google.gson.Gson;
import com.miderix.modle.been.CanGetMoneyBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.util.DataUtils;
import com.miderix.modle.util.PreferenceUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 后台计步Service
 */
public class StepService extends Service {
    public static final String CHANNEL_ID_STRING = "zlzb003";
    public static final String CHANNEL_NAME_STRING = "走路赚吧";
    private static final String TAG = "xpp";
    /**
     * Built in onCreate with 10-second connect and read timeouts. Both the proxy and the selector
     * return NO_PROXY for every URI, so uploads always connect directly.
     */
    private OkHttpClient okHttpClient;

    private BroadcastReceiver mSystemEventReceiver;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created while the service is constructed on the main thread, so it binds to the main looper.
     * The timer thread and saveStep both route their work through this handler.
     */
    private MyHandler mHandler = new MyHandler(this);
    private RemoteViews remoteViews;
    private Notification notification;
    private DBManager dbManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotify();

        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .proxySelector(new ProxySelector() {
                    @Override
                    public List<Proxy> select(URI uri) {
                        return Collections.singletonList(Proxy.NO_PROXY);
                    }

                    @Override
                    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                    }
                })
                .build();
        dbManager = DBManager.getInstance(getApplicationContext());
        initTodayData();
        initBroadcastReceiver();

        // The listener is registered from this short-lived thread. SensorManager delivers events
        // to the main looper when no handler is given, so sensor callbacks and broadcasts run on
        // one thread.
        new Thread(new Runnable() {
            public void run() {
                startStepDetector();
            }
        }).start();

        startTimeCount();
    }

    private void createNotify() {
        notificationManager = ((NotificationManager) this.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        remoteViews = new RemoteViews(this.getPackageName(), R.layout.layout_notification_walk);
        // From API 26 on, a notification needs a channel, and a started service has to call
        // startForeground (id 3) to keep running. Older versions only post the notification with a
        // null channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID_STRING, CHANNEL_NAME_STRING, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID_STRING);
            builder.setPriority(NotificationManager.IMPORTANCE_LOW);
            builder.setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("走路赚吧")
                    .setContent(remoteViews);
            notification = builder.build();
            startForeground(3,notification);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext(), (String) null);
            builder.setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("走路赚吧")
                    .setContent(remoteViews);
            notification = builder.build();
            notificationManager.notify(3, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initTodayData();
        // Every start command re-reads today's row before returning. START_STICKY asks the system
        // to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Adopts the stored row for today's date together with its step count. If there is none, it
     * inserts a row with 0 steps and a 0 baseline, so the next counter event becomes the day's
     * starting point. Either way it then tries an upload.
     */
    private void initTodayData() {
        String today = DataUtils.getSystemDay();
        List<StepBeen> saveDatas = dbManager.queryTodayStep(today);
        if(saveDatas.size()!=0){
            Log.e("xpp","今天已存在:"+saveDatas.get(0).getData());
            stepBeen = saveDatas.get(0);
            nowStep = stepBeen.getStep();
        }else{
            Log.e("xpp","今天不存在:");
            stepBeen = new StepBeen();
            stepBeen.setData(today);
            stepBeen.setStep(0);
            stepBeen.setTodayFirstStep(0);
            dbManager.addStepOfToday(stepBeen);

            nowStep = stepBeen.getStep();
            // Posted only when a new day's row has just been created.
            EventBus.getDefault().post(new OpenStepEvent(true));
        }
        uploadStep();
    }

    /**
     * Today's database row, shared by the sensor listener, saveStep, initTodayData and the delayed
     * EventBus post. It is replaced whenever initTodayData runs.
     */
    StepBeen stepBeen;

    //获取计步传感器
    long todayStep = 0;
    private SensorManager sensorManager;
    private SensorEventListener stepDetector = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 只有STEP_COUNTER会计算步数：传感器值为开机以来的累计步数，减去当天首次记录的值
            if (stepSensor == 0) {
                // A stored baseline of 0 counts as unset. Example: the first event with a counter
                // of 12000 stores 12000, and a later reading of 12500 gives 500 steps.
                if (stepBeen.getTodayFirstStep() == 0) {
                    previousStep = (int) event.values[0];
                    stepBeen.setTodayFirstStep(previousStep);
                } else {
                    // Example after a reboot: the counter restarts at 300 while stored steps are
                    // 500, so 300 - 12000 is negative. nowStep stays 500, the baseline becomes 300
                    // - 500 = -200, and a next reading of 310 gives 510.
                    nowStep = (int) (event.values[0] - stepBeen.getTodayFirstStep());
                    if (nowStep < 0) {
                        // 累计值变小（如重启后），重新记录当天起点: the new baseline lies today's stored
                        // steps below the counter, so the day's count goes on from them.
                        nowStep = stepBeen.getStep();
                        stepBeen.setTodayFirstStep((long) event.values[0] - nowStep);
                        return;
                    }
                    // Readings above 50000 are clamped here, and uploadStep applies the same cap.
                    if (nowStep > 50000) {
                        nowStep = 50000;
                    }
                }
                // On the first event of a day, nowStep is left as it was and only the row is saved
                // with the new baseline.
                saveStep();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    // 0:STEP_COUNTER;1:TYPE_STEP_DETECTOR;2:其他
    int stepSensor = 0;

    /**
     * 开始检测
     */
    private void startStepDetector() {
        // Drops any earlier registration before a new listener is set up. In onCreate both fields
        // are still unset, so this block is skipped there.
        if (null != sensorManager && null != stepDetector) {
            //注销之前的监听
            sensorManager.unregisterListener(stepDetector);
            sensorManager = null;
            stepDetector = null;
        }
        // Takes a partial wake lock that is held until onDestroy, so the CPU can keep processing
        // sensor events while the screen is off.
        getLock();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addCountStepListener();
        }
    }

    /**
     * 监听
     */
    private void addCountStepListener() {
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // When the counter sensor exists, stepSensor 0 selects the counting branch in
        // onSensorChanged. With neither sensor present, no listener is registered at all.
        if (countSensor != null) {//优先使用这个API
            stepSensor = 0;
            sensorManager.registerListener(stepDetector, countSensor, SensorManager.SENSOR_DELAY_UI);
        } else if (detectorSensor != null) {
            stepSensor = 1;
            sensorManager.registerListener(stepDetector, detectorSensor, SensorManager.SENSOR_DELAY_UI);
        } else{
            //记步不一定放手机里面，可能放在手环里面，所以不一定能记录步数
            stepSensor = 2;
        }
    }

    /**
     * Today's step count. saveStep raises negative values to 0, and onSensorChanged and uploadStep
     * cap it at 50000.
     */
    private long nowStep = 0;
    private int previousStep = 0;//用于记录之前的步数
    /**
     * Static, so the 1000 ms throttle in isFastClick applies to every uploadStep caller across the
     * whole process.
     */
    private static long lastClickTime;

    /**
     * 更新通知
     */
    private void updateNotification(long stepCount) {
        // Uses 0.6 m per step. For example, 5000 steps give 3000 m, shown as "3.00" km.
        float distance = stepCount * 0.6f;
        String totalDis = decimalFormat.format(distance / 1000);
        int calorie = RunUtils.getCalorieByStep(stepCount);
        remoteViews.setTextViewText(R.id.txt_run, stepCount + "步     " + totalDis + "公里     " + calorie + "千卡");
        // The text goes into remoteViews first, and then the notification is posted again under id
        // 1: through startForeground from API 26 on, through notify below that.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1,notification);
        }else{
            notificationManager.notify(1, notification);
        }
    }


    /**
     * 保存计步数据
     */
    private void saveStep() {
        // Floors negative counts before they reach the notification or the database.
        if (nowStep <= 0) {
            nowStep = 0;
        }
        updateNotification(nowStep);

        stepBeen.setStep(nowStep);
        dbManager.updateStepOfToday(stepBeen);

        // Each save queues one more post of the same runnable. Saves at 0, 1 and 2 s queue runs at
        // 3, 4 and 5 s, and the run at 3 s removes the other two, so a burst of saves produces one
        // EventBus post.
        mHandler.postDelayed(postStepRunnable,3000);
    }

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * 初始化广播
     */
    private void initBroadcastReceiver() {
        final IntentFilter filter = new IntentFilter();
        // 屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        //日期修改
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        //日期变化
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        //关机广播
        filter.addAction(Intent.ACTION_SHUTDOWN);
        //屏幕亮屏广播
        filter.addAction(Intent.ACTION_SCREEN_ON);
        //屏幕解锁广播
        filter.addAction(Intent.ACTION_USER_PRESENT);
        //当长按电源键弹出“关机”对话或者锁屏时系统会发出这个广播
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Screen-on only uploads. Screen-off, unlock, system dialogs and shutdown save first so
        // the upload uses the stored count. Time and date changes reload today's row and restart
        // the timer from its 3-second delay.
        mSystemEventReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    Log.v(TAG, "screen on");
                    uploadStep();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    Log.v(TAG, "screen off");
                    saveStep();
                    uploadStep();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    Log.v(TAG, "screen unlock");

                    saveStep();
                    uploadStep();
                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    Log.v(TAG, "receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS  出现系统对话框");
                    saveStep();
                    uploadStep();
                }else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                    Log.v(TAG, "receive ACTION_SHUTDOWN");
                    saveStep();
                    uploadStep();
                }else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
                    Log.v(TAG, "receive ACTION_TIME_CHANGED");
                    initTodayData();
                    startTimeCount();
                } else if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                    Log.v(TAG, "receive ACTION_DATE_CHANGED");
                    initTodayData();
                    startTimeCount();
                }
            }
        };
        // Registered in code because several of these system broadcasts, such as screen on and
        // off, are only delivered to receivers registered at runtime.
        registerReceiver(mSystemEventReceiver, filter);
    }

    private PowerManager.WakeLock wakeLock;

    @SuppressLint("InvalidWakeLockTag")
    private void getLock() {
        //获取电源管理器对象
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE only affects when the screen turns off once the lock is released.
        // PARTIAL_WAKE_LOCK keeps the CPU running without the screen.
        wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, StepService.class.getName());
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sensorManager != null && stepDetector != null) {
            sensorManager.unregisterListener(stepDetector);
        }
        // Pending postStepRunnable and timer messages are removed before the handler field is
        // cleared.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        stopTimer();
        if (mSystemEventReceiver != null) {
            unregisterReceiver(mSystemEventReceiver);
        }
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * True when no row exists for today's date yet, for example when a timer tick comes after
     * midnight before a date broadcast or onStartCommand has created the new row.
     */
    private boolean isNextDay(){
        String today = DataUtils.getSystemDay();
        List<StepBeen> saveDatas = dbManager.queryTodayStep(today);
        if(saveDatas.size()==0){
            return true;
        }
        return false;
    }

    private void uploadStep(){
        // The throttle runs before any other check, so even a call that stops later, for lack of a
        // user or token, restarts the 1000 ms window.
        if(!isFastClick(1000)){
            return;
        }
        // Uploads require both a parsable stored user and a non-empty "token" preference, which is
        // sent as a Bearer token.
        User user = getLoginUser();
        if(user==null){
            return;
        }
        // Zeroes the count so the previous day's total is not reported for a new day.
        if(isNextDay()){
            nowStep = 0;
        }
        if(nowStep>=50000){
            nowStep = 50000;
        }
        Log.e("xpp","nowStep:"+(System.currentTimeMillis()/1000));

        // The form sends the step count, a fixed run value of 0 and the current Unix time in
        // seconds.
        FormBody requestBody = new FormBody.Builder()
                .add("step",""+nowStep)
                .add("run","0")
                .add("timestamp",""+(System.currentTimeMillis()/1000))
                .build();
        String loginAuthorization = PreferenceUtil.getPrefrence("token",StepService.this);
        if(TextUtils.isEmpty(loginAuthorization)){
            return;
        }
        Request request = new Request.Builder()
                .addHeader("Authorization",  "Bearer "+loginAuthorization)
                .url("https://api.pedometer.example/api/update_step")
                .post(requestBody)
                .build();
        // enqueue runs the request asynchronously, and the callback runs on an OkHttp worker
        // thread, not on the main looper.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("xpp","e:"+e.getLocalizedMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any JSON error is swallowed by the catch below. A missing body, result or null
                // bean simply ends the callback without saving anything.
                String result = response.body().string();
                Log.e("xpp","result:"+result);
                if(!TextUtils.isEmpty(result)){
                    Gson gson = new Gson();
                    try {
                        CanGetMoneyBeen bean = gson.fromJson(result, CanGetMoneyBeen.class);
                        if(bean==null){
                            return;
                        }
                        CanGetMoneyBeen.Result info = bean.getResult();
                        if(info==null){
                            return;
                        }
                        // Stores the server's coin amount as a string and tells subscribers
                        // through CanGetMoneyEvent.
                        PreferenceUtil.setPrefrence("can_get_coin",""+info.getCan_get_money(),StepService.this);
                        EventBus.getDefault().post(new CanGetMoneyEvent(info.getCan_get_money()));
                    }catch (Exception e){}
                }
            }
        });
    }

    /**
     * Returns null when the stored "user" JSON is missing, empty or cannot be parsed, which makes
     * uploadStep skip the upload.
     */
    public User getLoginUser() {
        String userJson = PreferenceUtil.getPrefrence("user",StepService.this);
        Gson gson = new Gson();
        User user;
        try {
            user = gson.fromJson(userJson, User.class);
        }catch (Exception e){
            return null;
        }
        if(user==null){
            return null;
        }
        return user;
    }

    private void startTimeCount() {
        // Cancels any earlier timer first, so repeated calls from the time and date broadcasts
        // never stack timers.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread hands the work to mHandler, so uploadStep runs on the main
                // looper.
                mHandler.sendEmptyMessage(1);
            }
        };
        // The first tick comes after 3 s, then one every 1000 * 60 * 5 = 300000 ms, that is every
        // five minutes.
        timer.schedule(timerTask, 3000, 1000 * 60 * 5);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Handles message 1 from the upload timer by calling uploadStep on the main looper.
     */
    public class MyHandler extends Handler {
        private final WeakReference<StepService> mService;

        private MyHandler(StepService mService) {
            this.mService = new WeakReference<>(mService);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                uploadStep();
            }
        }
    }

    private NotificationChannel mChannel = null;

    /**
     * 防抖动(防止点击多次)
     *
     * @return 距上次调用是否已超过指定间隔
     */
    public static boolean isFastClick(int speed) {
        boolean flag;
        long currentClickTime = System.currentTimeMillis();
        // Returns true only when at least speed ms have passed since the previous call, and every
        // call resets the reference time. Example with 1000: calls at 0, 500 and 1200 ms return
        // true, false, false, because 1200 is only 700 ms after 500.
        flag = (currentClickTime - lastClickTime) >= speed;
        lastClickTime = currentClickTime;
        return flag;
    }


    Runnable postStepRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(stepBeen);
            // Removes every copy of this runnable that is still queued, which merges a burst of
            // saveStep calls into one post.
            mHandler.removeCallbacks(this);
        }
    };


}
