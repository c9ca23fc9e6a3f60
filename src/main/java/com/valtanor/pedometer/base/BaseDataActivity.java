/*
 * Shared Activity base that keeps a custom centered toast, the logged-in user stored as Gson JSON
 * in preferences, and network helpers for profile edits, version checks and ad-reward coin
 * requests. Lifecycle hooks work as a pair: onStop records when the app leaves the foreground, and
 * onResume compares that time to decide on a splash screen and restarts the step-counting service
 * when it is not listed as running. Step counts arrive through an EventBus subscription and are
 * handed on the main handler to one StepCallBack registered by setStepData. Reward requests carry
 * an order id built from the current time plus random letters, hashed together with the key into
 * lowercase hex. init must run before any toast call because it inflates the shared toast view and
 * its text field.
 */
package com.valtanor.pedometer.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.LoginActivity;
import com.valtanor.pedometer.activity.SplashAdActivity;
import com.valtanor.pedometer.activity.SplashGdtAdActivity;
import com.valtanor.pedometer.constants.AdConstance;
import com.valtanor.pedometer.db.been.StepBeen;
import com.valtanor.pedometer.dialog.GetCoinDialog;
import com.valtanor.pedometer.dialog.VersionDialog;
import com.valtanor.pedometer.service.StepService;
import com.valtanor.pedometer.util.AppUtil;
import com.valtanor.pedometer.util.DownloadUtil;
import com.valtanor.pedometer.util.MittUtils;
import com.valtanor.pedometer.util.StatusBarUtil;
import com.valtanor.pedometer.util.StatusBarUtil2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.miderix.modle.base.BaseActivity;
import com.miderix.modle.been.ClickAdvGetCoinBeen;
import com.miderix.modle.been.ClickAdvIsCanBeen;
import com.miderix.modle.been.EditUserInfoBeen;
import com.miderix.modle.been.RunConfigBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.been.VersionBeen;
import com.miderix.modle.dialog.NotifyDialog;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.PreferenceUtil;
import com.miderix.modle.util.SDCardUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseDataActivity extends BaseActivity {
    /**
     * Holds the most recent toast so onDestroy and the repeat timer in showLongToast can reach it;
     * every show call replaces the reference without cancelling the earlier toast.
     */
    private Toast mToast = null;
    /**
     * Inflated once in init and reused as the view of every toast; before init it and txt_msg are
     * null, so showToast would throw a NullPointerException on txt_msg.setText.
     */
    private View toastView;
    private TextView txt_msg;
    /**
     * Starts true so the first onResume after creation is not treated as a return from the
     * background; only onStop clears it and only onResume sets it back.
     */
    public boolean isForeground = true;
    /**
     * Wall-clock milliseconds recorded when the app went to the background, compared in onResume
     * against the 20 second splash threshold.
     */
    long oldTimestamp = 0;
    /**
     * Appended as the last underscore-separated segment of the string hashed by both getApiToken
     * variants, so it must match whatever the reward endpoints expect.
     */
    private String key = "YOUR_API_SECRET";//密钥


    //初始化数据绑定框架butterknif
    public void init() {
        // ButterKnife resolves view bindings against the current content view, so init belongs
        // after the subclass has set its layout.
        ButterKnife.bind(this);
        // Inflated with no parent and shared by showToast and showLongToast; each toast gets the
        // same view and its text is overwritten per message.
        toastView = LayoutInflater.from(this).inflate(R.layout.layout_toast, null);
        txt_msg = toastView.findViewById(R.id.txt_msg);
    }

    /**
     * Builds a fresh short toast per call, centers it, swaps in the shared custom view and writes
     * msg into its text field; the text passed to makeText is replaced by the custom view.
     */
    public void showToast(String msg) {
        mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(toastView);
        txt_msg.setText(msg);
        mToast.show();
    }

    @Override
    protected void onDestroy() {
        // Stops the repeat timer first so no queued task calls show on the toast that is cancelled
        // below.
        dismissToastTimer();
        super.onDestroy();
        // The toast and the coin dialog are released here so neither keeps a reference to this
        // destroyed window.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        if (getCoinDialog != null) {
            getCoinDialog.cancel();
            getCoinDialog = null;
        }
    }

    /**
     * Static, so one timestamp is shared by every activity built on this class; a tap in one
     * screen counts toward the check in another.
     */
    private static long lastClickTime;

    /**
     * Returns true only when at least speed ms have passed since the previous call; both paths
     * store the new time. With speed 500 and calls at T, T+300, T+700, T+1300: true, false (300
     * ms), false (400 ms since T+300), true (600 ms).
     */
    public static boolean isFastClick(int speed) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD >= speed) {
            lastClickTime = time;
            return true;
        }
        lastClickTime = time;
        return false;
    }




    /**
     * 获取步数
     *
     * @param stepBeen 步数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStep(final StepBeen stepBeen) {
        // EventBus already calls this on the main thread; the post defers delivery to a later loop
        // pass, and only the one callback set through setStepData receives the step value, with
        // nothing done if none is set.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stepCallBack != null) {
                    stepCallBack.getStep(stepBeen.getStep());
                }

                sHandler.removeCallbacks(this);
            }
        });
    }

    /**
     * One listener only; a later setStepData call replaces the earlier one, and step events are
     * dropped while it is null.
     */
    private StepCallBack stepCallBack;


    /**
     * Callback through which getStep hands each StepBeen's step count to the screen that
     * registered it.
     */
    public interface StepCallBack {
        /**
         * 步数
         *
         * @param step 步数
         */
        void getStep(long step);
    }


    /**
     * 判断是否支持计步
     *
     * @param context 上下文
     * @return 是否支持计步
     */
    public static boolean isSupportStepCountSensor(Context context) {
        // Either sensor type is enough: the result is false only when the device reports neither a
        // step counter nor a step detector.
        SensorManager sensorManager = (SensorManager) context.getSystemService(SENSOR_SERVICE);
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        return countSensor == null && detectorSensor == null ? false : true;
    }

    //只让状态栏 透明
    public void setStatusBgColorWhite() {
        StatusBarUtil2.setStatusBarTranslucent(this, true);
    }

    /**
     * Each status-bar variant sets dark mode with argument 3 first and then the background color
     * from a different color resource.
     */
    public void setStatusBgColorBlack() {
        //设置状态栏 背景色黑色
        StatusBarUtil.statusBarDarkMode(this, 3);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.run_bg));
    }

    public void setStatusBgColorMain() {
        StatusBarUtil.statusBarDarkMode(this, 3);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorAccent));
        // Applied after the color, so this screen ends in the light mode rather than the dark mode
        // set two lines above.
        StatusBarUtil.statusBarLightMode(this);
    }

    public void setStatusBgColorMakeMoney() {
        StatusBarUtil.statusBarDarkMode(this, 3);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.make_money_bg));
    }


    /**
     * 设置步数回调
     *
     * @param stepCallBack 步数回调
     */
    public void setStepData(StepCallBack stepCallBack) {
        this.stepCallBack = stepCallBack;
    }

    /**
     * Compared against running services' class names in isServiceRunning, so it must stay equal to
     * StepService's fully qualified name; otherwise onResume would see the service as never
     * running and start it on every resume.
     */
    public static final String WALK_SERVER_NAME = "com.valtanor.pedometer.service.StepService";


    /**
     * 获取头像图片文件
     *
     * @return 图片文件
     */
    public File getPersonImgFile() {
        // Returns null when external storage is unavailable, otherwise a personImg directory under
        // getAppFile, created on first use.
        File file = null;
        File appFile = getAppFile();
        if (SDCardUtil.isSDCardEnable()) {
            file = new File(appFile, "personImg");
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * 获取App文件
     *
     * @return App文件
     */
    public File getAppFile() {
        File file = null;
        if (SDCardUtil.isSDCardEnable()) {
            // The folder name is joined to the SD card path without a separator, so the path is
            // only correct when getSDCardPath already ends with one.
            String rootDir = SDCardUtil.getSDCardPath() + "zlzb";
            file = new File(rootDir);
            if (!file.exists()) {
                // The File is returned whether or not mkdirs succeeds; callers get null only when
                // the storage check fails.
                file.mkdirs();
            }
        }
        return file;
    }

    public File drawToFile() {
        // Copies the bundled image to add.png in the private files dir, overwriting it each call,
        // so callers receive a real file; the cast requires the resource to decode as a
        // BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_feedback_img_add)).getBitmap();
        String path = getFilesDir() + File.separator + "add.png";
        // Any write error is only logged, and a File for the same path is still returned even if
        // it is missing or incomplete.
        try {
            OutputStream stream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (Exception e) {
            Log.e("TAG", "", e);
        }
        return new File(path);
    }

    public User getLoginUser() {
        // Reads the JSON written by saveUser; after exitLogin the stored value is an empty string,
        // for which Gson returns null, so this method then returns null.
        String userInfo = PreferenceUtil.getPrefrence("user", BaseDataActivity.this);
        Gson gson = new Gson();
        User user = null;
        try {
            user = gson.fromJson(userInfo, User.class);
        } catch (Exception e) {
            // Unparseable JSON is treated the same as no user rather than propagating the
            // exception.
            return null;
        }

        if (user == null) {
            return null;
        }
        return user;
    }

    public void saveUser(User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        // Requires user.getResult() to be non-null; the token is written only when isEmpty rejects
        // it, so a user without a token keeps the previously stored one.
        String token = user.getResult().getToken();
        if (!isEmpty(token)) {
            PreferenceUtil.setPrefrence("token", token, BaseDataActivity.this);
        }
        // The whole user object, token included, is stored as JSON under "user" and read back by
        // getLoginUser and isLogin.
        PreferenceUtil.setPrefrence("user", json, BaseDataActivity.this);
    }

    public void exitLogin() {
        //清除数据
        PreferenceUtil.setPrefrence("user", "", BaseDataActivity.this);
        // Both keys are overwritten with empty strings rather than removed; getLoginUser then
        // yields null, so isLogin returns false.
        PreferenceUtil.setPrefrence("token", "", BaseDataActivity.this);
    }


    /**
     * 保存跑步配置
     *
     * @param result 跑步配置
     */
    public void saveRunConfig(List<RunConfigBeen.Result> result) {
        // The list is stored as one JSON array string under "run_config", replacing any earlier
        // configuration.
        Gson gson = new Gson();
        String json = gson.toJson(result);
        PreferenceUtil.setPrefrence("run_config", json, BaseDataActivity.this);
    }

    /**
     * 展示是否登录 弹窗
     */
    public void showLoginDialog() {
        // Only the confirm button acts: it clears the stored session, opens LoginActivity and
        // finishes this screen; cancel just closes the dialog.
        NotifyDialog notifyDialog = new NotifyDialog(this, "用户未登录,是否登录", "取消", "登录", new NotifyDialog.SelectCallBack() {
            @Override
            public void where(boolean cancel, boolean ok) {
                if (ok) {
                    //清除数据，登录
                    exitLogin();
                    startActivity(new Intent(BaseDataActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });
        notifyDialog.show();
    }

    /**
     * 判断是否登录
     *
     * @return 是否登录
     */
    public boolean isLogin() {
        // Logged in means the stored JSON parses and its result is non-null; the separately stored
        // token is not checked.
        User user = getLoginUser();
        if (user == null) {
            return false;
        }
        if (user.getResult() == null) {
            return false;
        }
        return true;
    }

    /**
     * 修改用户信息
     *
     * @param user            用户信息
     * @param type            类型
     * @param updataCallBack  上传回调
     */
    public void updateUserInfo(final User user, String type, final UpdataCallBack updataCallBack) {
        // Picks an endpoint by type and sends the value the caller has already written into user;
        // on code 200 the whole user is saved locally and the callback runs, otherwise the server
        // message is toasted.
        Observable<EditUserInfoBeen> observable = null;
        NetRequestSubscriber<EditUserInfoBeen> subscriber = new NetRequestSubscriber<EditUserInfoBeen>(new NetRequestCallback<EditUserInfoBeen>() {
            @Override
            public void onStart() {
                log("onStart:");
            }

            @Override
            public void onSuccess(EditUserInfoBeen editUserInfoBeen) {
                // Only code 200 persists and notifies; null results, errors and cancels are just
                // logged, so updataCallBack is never called on failure.
                if (editUserInfoBeen.getCode() == 200) {
                    //保存用户信息
                    saveUser(user);
                    updataCallBack.success(user);
                } else {
                    showToast(editUserInfoBeen.getMessage());
                }
            }

            @Override
            public void onResultNull() {
                log("onResultNull:");

            }

            @Override
            public void onError(Throwable e) {
                log("onError:");

            }

            @Override
            public void onCancel() {
                super.onCancel();
                log("onCancel:");


            }

            @Override
            public void onFinish() {
                super.onFinish();
                log("onFinish:");
            }
        }, BaseDataActivity.this, true, "请稍后");
        // Type matching is exact and case-sensitive, and a null type throws at equals.
        if (type.equals("name")) {//修改名字
            observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).editUserName(user.getResult().getName());
        } else if (type.equals("imgurl")) {//修改头像
            observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).editUserImg(user.getResult().getImgurl());
        } else if (type.equals("push_notifications")) {//推送消息
            observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).editpushNotifications(user.getResult().getPush_notifications());
        } else if (type.equals("sign_notifications")) {//签到提醒
            observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).signNotifications(user.getResult().getSign_notifications());
        } else if (type.equals("alipay")) {//支付宝绑定
        }
        BaseController.sendRequest(this, subscriber, observable);
    }

    /**
     * 修改用户信息
     *
     * @param user            用户信息
     * @param type            类型
     * @param prama1          参数1
     * @param prama2          参数2
     * @param updataCallBack  上传回调
     */
    public void updateUserInfo2(final User user, String type, String prama1, String prama2, final UpdataCallBack updataCallBack) {
        // Same request and save flow as updateUserInfo, with an additional alipay branch that
        // sends account and name from the user's result.
        Observable<EditUserInfoBeen> observable = null;

        NetRequestSubscriber<EditUserInfoBeen> subscriber = new NetRequestSubscriber<EditUserInfoBeen>(new NetRequestCallback<EditUserInfoBeen>() {
            @Override
            public void onStart() {
                log("onStart:");
            }

            @Override
            public void onSuccess(EditUserInfoBeen editUserInfoBeen) {
                if (editUserInfoBeen.getCode() == 200) {
                    //保存用户信息
                    saveUser(user);
                    updataCallBack.success(user);
                } else {
                    showToast(editUserInfoBeen.getMessage());
                }
            }

            @Override
            public void onResultNull() {
                log("onResultNull:");
            }

            @Override
            public void onError(Throwable e) {
                log("onError:");
            }

            @Override
            public void onCancel() {
                super.onCancel();
                log("onCancel:");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                log("onFinish:");
            }
        }, BaseDataActivity.this, true, "请稍后");
        if (type.equals("name")) {//修改名字
            observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).editUserName(user.getResult().getName());
        } else if (type.equals("imgurl")) {//修改头像
            observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).editUserImg(user.getResult().getImgurl());
        } else if (type.equals("push_notifications")) {//推送消息
            observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).editpushNotifications(user.getResult().getPush_notifications());
        } else if (type.equals("sign_notifications")) {//签到提醒
            observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).signNotifications(user.getResult().getSign_notifications());
        } else if (type.equals("alipay")) {//支付宝绑定
            // Both the account and the name are read from the user object, so the caller must set
            // them before calling.
            observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).editAlipay(user.getResult().getAlipay_account(), user.getResult().getAlipay_name());
        }
        BaseController.sendRequest(this, subscriber, observable);
    }

    public interface UpdataCallBack {
        void success(User user);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果是后台切换前台  而且超过了20s钟  不超过不显示开屏广告
        if (!isForeground) {//由后台切换到前台
            isForeground = true;
            log("由后台切换到前台");
            if (isShowAd()) {

                if (System.currentTimeMillis() - oldTimestamp > 20 * 1000) {
                    Intent intent = null;
                    // A stored value of "csj" chooses SplashAdActivity; any other value chooses
                    // SplashGdtAdActivity.
                    if (AdConstance.showKpAd(BaseDataActivity.this, "ad_kp_show").equals("csj")) {
                        intent = new Intent(BaseDataActivity.this, SplashAdActivity.class);
                    } else {
                        intent = new Intent(BaseDataActivity.this, SplashGdtAdActivity.class);
                    }
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }

            }
        }

        // Checked on every resume so the step service is restarted whenever it is not found; from
        // Android O onward startForegroundService obliges the service to call startForeground
        // promptly.
        if (isHasWalkPermission()) {
            //启动计步服务
            if (!isServiceRunning(WALK_SERVER_NAME)) {
                Log.e("xpp", " NO Running");
                Intent intent = new Intent(this, StepService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.e("xpp", "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            } else {
                Log.e("xpp", "Running");
            }
        }
    }


    //service是否运行
    public boolean isServiceRunning(String className) {
        // An empty name returns false; otherwise it scans up to 30 entries from
        // getRunningServices, which on Android O and later lists only this app's own services.
        boolean isRunning = false;
        if (TextUtils.isEmpty(className)) {
            return isRunning;
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList list = (ArrayList) am.getRunningServices(30);
        for (int i = 0; i < list.size(); i++) {
            if (((ActivityManager.RunningServiceInfo) list.get(i)).service.getClassName().toString().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The background flag and timestamp are set only when isAppOnForeground returns false, so
        // stopping this activity alone does not mark the app as backgrounded.
        if (!isAppOnForeground()) {
            //app 进入后台
            isForeground = false;
            oldTimestamp = System.currentTimeMillis();
            log("前台切换到后台");

        }
    }


    /**
     * 获取版本信息
     *
     * @param cancelable      出错时是否提示当前为最新版本
     * @param isHasNewVersion 是否有新版本
     */
    public void getVersionData(boolean cancelable, IsHasNewVersion isHasNewVersion) {
        // Sends the platform "android" and the installed version name; a reply with code 200 and a
        // non-null result is treated as a newer version and opens VersionDialog, while errors
        // report isHasNew(false).
        String versionName = AppUtil.getAppVersionName(this);
        NetRequestSubscriber<VersionBeen> subscriber = new NetRequestSubscriber<VersionBeen>(new NetRequestCallback<VersionBeen>() {
            @Override
            public void onSuccess(VersionBeen versionBeen) {
                super.onSuccess(versionBeen);
                if (versionBeen == null) {
                    showToast("获取版本信息失败");
                    return;
                }

                if (versionBeen.getCode() != 200) {
                    showToast(versionBeen.getMessage());
                    return;
                }
                VersionBeen.Result result = versionBeen.getResult();
                if (result == null) {
                    return;
                }
                // The caller learns of the update before the dialog is built and shown.
                if (isHasNewVersion!=null){
                    //有更新版本
                    isHasNewVersion.isHasNew(true);
                }

                // Kept in a field so download progress and close can reach the current dialog;
                // each successful check replaces it.
                versionDialog = new VersionDialog(BaseDataActivity.this, result.getVersion(), result.getContent(), result.getStrong_update(), new VersionDialog.DownCallBack() {
                    @Override
                    public void down() {
                        //申请存储权限后开始下载
                        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.WRITE_EXTERNAL_STORAGE"), new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                // Download starts only after storage permission is granted; on
                                // success the file at the returned path is passed to
                                // openAndroidFile to launch the installer.
                                DownloadUtil.getInstance(result.getDownload_url()).download(new DownloadUtil.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess(String path) {
                                        openAndroidFile(path);
                                    }

                                    @Override
                                    public void onDownloading(int progress) {
                                        // Progress values from the download listener are forwarded
                                        // to the dialog while the field still holds it.
                                        if (versionDialog != null) {
                                            versionDialog.setProsess(progress);
                                        }
                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                    }
                                });
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                // Denial only shows a toast; the dialog stays open so the user can
                                // press download again.
                                showToast("请允许存储权限,否则我们不能安装");
                            }
                        });
                    }

                    @Override
                    public void close() {
                        if (isHasNewVersion != null) {
                            isHasNewVersion.closeUpdate();
                        }
                        if (versionDialog != null) {
                            versionDialog.dismiss();
                        }
                    }
                });
                versionDialog.show();
                // Consuming the back key means the dialog can only be left through its close
                // callback.
                versionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (BaseDataActivity.this == null) {
                    return;
                }
                if (isHasNewVersion!=null){
                    isHasNewVersion.isHasNew(false);
                }
                // cancelable only controls the "latest version" toast on error; isHasNew(false) is
                // reported either way.
                if (cancelable) {
                    showToast("当前最新版本");
                }
            }
        }, this);
        Observable<VersionBeen> observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).getVersion("android", versionName);
        BaseController.sendRequest(this, subscriber, observable);
    }

    VersionDialog versionDialog;

    /**
     * 获取app文件
     *
     * @return App文件
     */
    public File getAPKFile() {
        // Same pattern as getPersonImgFile with an apk subfolder; null when external storage is
        // unavailable.
        File file = null;
        File appFile = getAppFile();
        if (SDCardUtil.isSDCardEnable()) {
            file = new File(appFile, "apk");
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * A missing file returns silently. From Android N a content URI from FileProvider is used,
     * whose authority, package name plus ".fileprovider", must match a provider declared in the
     * manifest; older versions pass a plain file URI.
     */
    public void openAndroidFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            // The grant lets the installer read the content URI, which it could not open
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }


    /**
     * @return true 表示广告开屏
     */
    public boolean isShowAd() {
        // onResume consults this flag before any splash decision; when false the 20 second rule is
        // never checked.
        return PreferenceUtil.getPrefrenceBool("show_ad", this);
    }

    public boolean isOPPOVIVO() {
        return PreferenceUtil.getPrefrenceBool("is_oppo", this);
    }

    /**
     * At most one coin loading dialog is tracked; showgetCoinLoading replaces it and onDestroy
     * cancels it.
     */
    private GetCoinDialog getCoinDialog;

    /**
     * Cancels an existing dialog only when the activity is not finishing, then always shows a new
     * one; the back key is consumed, so only disgetCoinLoading or onDestroy removes it.
     */
    public void showgetCoinLoading() {
        if (getCoinDialog != null && !isFinishing()) {
            getCoinDialog.cancel();
            getCoinDialog = null;
        }
        getCoinDialog = new GetCoinDialog(this);
        getCoinDialog.show();
        getCoinDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    public void disgetCoinLoading() {
        // Skipped while finishing, leaving cleanup of the dialog to onDestroy.
        if (getCoinDialog != null && !isFinishing()) {
            getCoinDialog.dismiss();
            getCoinDialog = null;
        }
    }

    public void getAndSaveDid() {
        // Above Android P the id comes asynchronously from MittUtils; on P and below getMEID is
        // read directly. Both store under the same "oaid" key.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {//Android 10 从这里开始没有儿地址
            initXianwan();
        } else {
            String meid = getMEID(this);
            PreferenceUtil.setPrefrence("oaid", meid, this);
        }
    }

    private void initXianwan() {
        MittUtils mittUtils = new MittUtils();
        mittUtils.getDeviceIds(this, new MittUtils.AppIdsUpdater() {
            @Override
            public void OnIdsAvailed(boolean isSupportedID, String oaid) {
                // An empty id is ignored, so an earlier stored value remains; the store happens
                // whenever MittUtils calls back, possibly after this method returns.
                if (TextUtils.isEmpty(oaid)) {
                    return;
                }
                PreferenceUtil.setPrefrence("oaid", oaid, BaseDataActivity.this);
            }
        });
    }

    /**
     * 获取设备IMEI值，需要“android.permission.READ_PHONE_STATE”权限
     */
    public static String getMEID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        /*
         * getDeviceId()方法返回设备ID，如果是GSM网络返回的是IMEI码（国际移动设备身份码），
         * CDMA网络则返回MEID或者是ESN码。
         */
        return tm.getDeviceId();
    }

    /**
     * isHasNew reports true when a valid version result arrives and false on error; closeUpdate
     * runs when the version dialog's close is chosen.
     */
    public interface IsHasNewVersion {
        void isHasNew(boolean hasNew);

        void closeUpdate();
    }

    Random random;

    /**
     * Ten letters, each random.nextInt(26) (0..25) added to 'a', so 0 gives 'a' and 25 gives 'z';
     * a new Random is created and kept in the field on every call.
     */
    public String RandomString() {
        random = new Random();
        String word = "";
        for (int i = 0; i < 10; i++) { //生成的随机字符串长度
            char temp = (char) (random.nextInt(26) + 'a');
            word = word + String.valueOf(temp);
        }
        return word;
    }

    /**
     * @param place banner , video
     */
    public String[] getApiToken(String userId, String place) {
        // Order id is the 14-digit time from getTime, an underscore and 10 random letters; the
        // hash covers order id, userId, place and key joined by underscores. Index 0 holds the
        // hash and index 1 the order id, and both go together in one request.
        String[] tokenStr = new String[2];
        String order_id = getTime() + "_" + RandomString();
        String s = order_id + "_" + userId + "_" + place + "_" + key;
        s = encode(s);
        tokenStr[0] = s;
        tokenStr[1] = order_id;
        return tokenStr;
    }

    /**
     *
     * @param place 广告位置
     * @param awardType 奖励类型
     */
    public String[]  getApiToken(String userId, String place,String awardType) {
        // Same as the two-argument form, but awardType is prepended to the hashed string and the
        // order id and hash are logged.
        String[] tokenStr = new String[2];
        String order_id = getTime() + "_" + RandomString();
        log("order_id:"+order_id);
        String s = awardType+ "_" + order_id + "_" + userId + "_" + place + "_" + key;
        s = encode(s);
        log("md5Token:"+s);
        tokenStr[0] = s;
        tokenStr[1] = order_id;
        return tokenStr;
    }

    /**
     * Returns the MD5 of msg's default-charset bytes as 32 lowercase hex characters, or an empty
     * string if MD5 is unavailable.
     */
    public String encode(String msg) {
        try {
            //getInstance() 字符串定义加密方式
            final StringBuffer buf = new StringBuffer();
            byte[] bits = MessageDigest.getInstance("MD5").digest(msg.getBytes());
            for (byte b : bits) {
                // Masking with 0xFF avoids sign extension of negative bytes: -1 becomes 255,
                // giving "ff" instead of "ffffffff".
                String s = Integer.toHexString(0xFF & b);
                // Single-digit values are padded so each byte is exactly two characters: 0x0A
                // gives "a", stored as "0a".
                if (s.length() < 2) {
                    s = "0" + s;
                }
                buf.append(s);
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    private String getTime() {
        // Local time at one-second resolution, so two ids made in the same second differ only in
        // their random letters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Requests coins for an ad click; with code 200 and a non-null result it toasts the tu_money
     * amount and calls the callback, otherwise it stays silent.
     */
    public void getClickCoin(String type, String place, final GetClickAdvCoinCallBack getClickAdvCoinCallBack) {
        NetRequestSubscriber<ClickAdvGetCoinBeen> subscriber = new NetRequestSubscriber<ClickAdvGetCoinBeen>(new NetRequestCallback<ClickAdvGetCoinBeen>() {

            @Override
            public void onSuccess(ClickAdvGetCoinBeen clickAdvGetCoinBeen) {
                super.onSuccess(clickAdvGetCoinBeen);
                if (clickAdvGetCoinBeen == null) {
                    return;
                }
                if (clickAdvGetCoinBeen.getCode() != 200) {
                    return;
                }
                ClickAdvGetCoinBeen.Result result = clickAdvGetCoinBeen.getResult();
                if (result == null) {
                    return;
                }
                String tu_money = result.getTu_money();
                showToast("恭喜你获得" + tu_money + "金币");
                if (getClickAdvCoinCallBack != null) {
                    getClickAdvCoinCallBack.success();
                }
            }


        }, BaseDataActivity.this);

        User user = getLoginUser();
        // Without a logged-in user with a result, the method returns before any request is sent.
        if (user == null || user.getResult() == null) return;
        String[] strings = getApiToken(user.getResult().getId(),place);
        String order_id = strings[1];
        String api_token = strings[0];

        Observable<ClickAdvGetCoinBeen> observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).getAdvClickCoin(type,place,order_id,api_token);
        BaseController.sendRequest(this, subscriber, observable);

    }

    public interface GetClickAdvCoinCallBack {
        void success();
    }

    /**
     * Sends type=video with the given place and user id directly through OkHttp with the stored
     * bearer token, and reports through the callback only when the reply parses with code 200;
     * network or parse failures never call back.
     */
    public void isCanClickVedioCoin(final String type, final IsCanClickVedioCallBack isCanClickVedioCallBack) {
        User user = getLoginUser();
        if (user == null) {
            return;
        }
        String user_id = user.getResult().getId();
        if (TextUtils.isEmpty(user_id)) {
            return;
        }
        // Setting both NO_PROXY and a selector that always returns NO_PROXY forces direct
        // connections, with 10 second connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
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
        String token = PreferenceUtil.getPrefrence("token", this);
        Request request = new Request.Builder().url("https://api.pedometer.example/api/money/can_click_adv_money_lua")
                .addHeader("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), "type=video&place=" + type + "&user_id=" + user_id)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs this callback on a background thread, so the body is read and parsed
                // here and only the final result is posted to sHandler.
                String isCan = response.body().string();
                log("isCan:" + isCan);

                // Checked after the body is read so a destroyed screen receives no callback.
                if ( isDestroyed()) {
                    return;
                }
                ClickAdvIsCanBeen clickAdvIsCanBeen;
                try {
                    clickAdvIsCanBeen = new Gson().fromJson(isCan, ClickAdvIsCanBeen.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (clickAdvIsCanBeen == null) {
                    return;
                }
                if (clickAdvIsCanBeen.getCode() != 200) {
                    return;
                }
                ClickAdvIsCanBeen.Result result = clickAdvIsCanBeen.getResult();
                if (result == null) {
                    return;
                }
                // The callback runs via sHandler. Only can_get equal to 1 together with a
                // non-empty locally stored "clike_vedio_coin" yields true with that amount; every
                // other case yields false and an empty string.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getCan_get() == 1) {
                            String clickCoin = PreferenceUtil.getPrefrence("clike_vedio_coin", BaseDataActivity.this);
                            if (TextUtils.isEmpty(clickCoin)) {
                                isCanClickVedioCallBack.isCanClick(false, "");
                            } else {
                                isCanClickVedioCallBack.isCanClick(true, clickCoin);
                            }
                        } else {
                            isCanClickVedioCallBack.isCanClick(false, "");
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as isCanClickVedioCoin, but the body carries type=banner and the amount comes from
     * the stored "click_banner_coin" key.
     */
    public void isCanClickBannerCoin(final String type, final IsCanClickCallBack isCanClickCallBack) {
        User user = getLoginUser();
        if (user == null) {
            return;
        }
        String user_id = user.getResult().getId();
        if (TextUtils.isEmpty(user_id)) {
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder()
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
        String token = PreferenceUtil.getPrefrence("token", this);
        Request request = new Request.Builder().url("https://api.pedometer.example/api/money/can_click_adv_money_lua")
                .addHeader("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), "type=banner&place=" + type + "&user_id=" + user_id)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String isCan = response.body().string();
                log("isCan:" + isCan);

                if ( isDestroyed()) {
                    return;
                }
                ClickAdvIsCanBeen clickAdvIsCanBeen;
                try {
                    clickAdvIsCanBeen = new Gson().fromJson(isCan, ClickAdvIsCanBeen.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (clickAdvIsCanBeen == null) {
                    return;
                }
                if (clickAdvIsCanBeen.getCode() != 200) {
                    return;
                }
                ClickAdvIsCanBeen.Result result = clickAdvIsCanBeen.getResult();
                if (result == null) {
                    return;
                }
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getCan_get() == 1) {
                            String clickCoin = PreferenceUtil.getPrefrence("click_banner_coin", BaseDataActivity.this);
                            if (TextUtils.isEmpty(clickCoin)) {
                                isCanClickCallBack.isCanClick(false, "");
                            } else {
                                isCanClickCallBack.isCanClick(true, clickCoin);
                            }
                        } else {
                            isCanClickCallBack.isCanClick(false, "");
                        }
                    }
                });
            }
        });
    }

    /**
     * coin carries the stored reward amount when can is true and is empty when it is false.
     */
    public interface IsCanClickVedioCallBack {
        void isCanClick(boolean can, String coin);
    }

    public interface IsCanClickCallBack {
        void isCanClick(boolean can, String coin);
    }

    /**
     * toastCount is raised on the Timer thread and read in the posted runnable; showLongToast
     * resets it to 0.
     */
    int toastCount = 0;
    Timer toastTimer;
    TimerTask timerTask;

    /**
     * Re-shows the toast every 4 s to extend it beyond LENGTH_LONG, using the application context.
     * Ticks at 4, 8, 12, 16 and 20 s raise the count to 1..5; at 5 (> 4) the timer is cancelled,
     * yet that tick still shows, giving six shows in total.
     */
    public void showLongToast(String msg) {
        toastCount = 0;
        // Any earlier repeat timer is stopped so two timers never drive the same toast.
        dismissToastTimer();
        mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(toastView);
        txt_msg.setText(msg);
        mToast.show();
        toastTimer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                toastCount++;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (toastCount > 4) {
                            dismissToastTimer();
                        }
                        mToast.show();
                    }
                });
            }
        };
        toastTimer.schedule(timerTask, 4000, 4000);
    }

    /**
     * Does nothing when neither timer nor task exists, so it can be called repeatedly; both are
     * nulled so the next showLongToast starts fresh.
     */
    public void dismissToastTimer() {
        if (toastTimer != null) {
            toastTimer.cancel();
            toastTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    public boolean isYestodayActive() {
        // Any non-zero stored value counts as active; only 0 gives false.
        int yestoday_act = PreferenceUtil.getPrefrenceInt("yestoday_act", BaseDataActivity.this);
        if (yestoday_act == 0) {
            log("isYestodayActive:false");
            return false;
        } else {
            log("isYestodayActive:true");
            return true;
        }
    }

}
