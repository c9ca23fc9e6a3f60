/*
 * Main tabbed screen of the pedometer app, which also drives the startup sequence. Startup runs in
 * this order: permissions (initData), login check and version check (setData), the privacy-consent
 * dialog (yinsi/select), then a burst of server requests (newsDialog). The first successful user
 * fetch swaps the loading GIF for the content area and builds the tabs (initUI). Tabs are
 * fragments created on first use and later hidden or shown by setFragment. Balance and profile
 * refreshes are pushed to those fragments as EventBus events. Results from the config requests are
 * stored through PreferenceUtil so other screens can read them.
 */
package com.valtanor.pedometer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.been.RefreshRunConfigEvent;
import com.valtanor.pedometer.been.UpdataUserInfoBeen;
import com.valtanor.pedometer.been.UpdateFragmentBeen;
import com.valtanor.pedometer.been.UserInfoEvent;
import com.valtanor.pedometer.dialog.NotityNewsDialog;
import com.valtanor.pedometer.dialog.SecretDialog;
import com.valtanor.pedometer.fragment.GameFragment;
import com.valtanor.pedometer.fragment.MakeMoneyFragment2;
import com.valtanor.pedometer.fragment.PersonFramentOPPO;
import com.valtanor.pedometer.fragment.VedioFragment;
import com.valtanor.pedometer.fragment.WalkFragment;
import com.valtanor.pedometer.service.StepService;
import com.valtanor.pedometer.util.AppUtil;
import com.valtanor.pedometer.util.CrashHandler;
import com.valtanor.pedometer.util.DeviceUtils;
import com.component.dly.xzzq_ywsdk.YwSDK;
import com.google.gson.Gson;
import com.mob68.ad.RewardVideoAd;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.miderix.modle.base.BaseActivity;
import com.miderix.modle.been.AdRatioBeen;
import com.miderix.modle.been.ClickAdvCoinConfigBeen;
import com.miderix.modle.been.HwTokenBeen;
import com.miderix.modle.been.RunConfigBeen;
import com.miderix.modle.been.UploadPhoneBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.been.UserMoneyBeen;
import com.miderix.modle.dialog.NotifyMustDialog;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.PreferenceUtil;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.little.YLLittleVideoFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also the callback target of SecretDialog, whose button choices arrive in select.
 */
public class MainActivity extends BaseDataActivity implements SecretDialog.SecretCallBack {

    /**
     * Each tab is an icon, a label and a clickable container. setTabUI recolors the labels and
     * swaps the icons, and the container ids are what onViewClicked switches on.
     */
    @BindView(R.id.img_run)
    ImageView imgRun;
    @BindView(R.id.txt_run)
    TextView txtRun;
    @BindView(R.id.layout_run)
    LinearLayout layoutRun;
    @BindView(R.id.img_game)
    ImageView imgGame;
    @BindView(R.id.txt_game)
    TextView txtGame;
    @BindView(R.id.layout_game)
    RelativeLayout layoutGame;
    @BindView(R.id.img_money)
    ImageView imgMoney;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.layout_money)
    LinearLayout layoutMoney;
    @BindView(R.id.img_person)
    ImageView imgPerson;
    @BindView(R.id.txt_person)
    TextView txtPerson;
    @BindView(R.id.layout_person)
    LinearLayout layoutPerson;
    @BindView(R.id.img_vedio)
    ImageView imgVedio;
    @BindView(R.id.txt_vedio)
    TextView txtVedio;
    @BindView(R.id.layout_vedio)
    LinearLayout layoutVedio;
    /**
     * Fragment host; it is made visible only when imgLoad is hidden, after the first successful
     * user fetch.
     */
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;
    @BindView(R.id.img_load)
    ImageView imgLoad;

    private FragmentManager fragmentManager;
    /**
     * Stays null until initUI runs, so onViewClicked ignores tab taps made before the first user
     * fetch succeeds.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Created lazily by setFragment; a non-null value means the fragment was already added and
     * only needs show().
     */
    private WalkFragment walkFragment;
    private GameFragment gameFragment;
    private MakeMoneyFragment2 makeMoneyFragment;
    private PersonFramentOPPO personFrament;
    private VedioFragment vedioFragment;


    /**
     * Set from stored login data in setData and replaced after user or balance fetches; initVedio
     * reads it, so it must be non-null before newsDialog runs.
     */
    private User user;
    /**
     * Refresh modes for getUserInfo and refreshMoney. SIGN_SUCCESS through RANDOM_TO_MONEY (1 to
     * 4) only refetch the balance, while -1, 0 and 5 fetch the whole profile.
     */
    public static final int FIRST_REFRESH = -1;
    public static final int NORMAL_REFRESH = 0;
    public static final int SIGN_SUCCESS = 1;
    public static final int STEP_TO_MONEY = 2;
    public static final int TASK_SUCCESS = 3;
    public static final int RANDOM_TO_MONEY = 4;
    public static final int UPDATA_USERINFO = 5;

    /**
     * Shown by yinsi until the user accepts; its choices come back through select.
     */
    private SecretDialog secretDialog;
    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    private String ywappid = "YOUR_YW_APP_ID";
    private String ywappsecret = "YOUR_YW_APP_SECRET";

    @Override
    public void initView() {
        // init() runs before the crash handler is installed and the ad SDK is set up, so setup
        // errors raised here precede crash handling.
        init();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        // The loading animation stays on screen until getUserInfo(FIRST_REFRESH) succeeds.
        Glide.with(context).asGif().load(R.drawable.loading).into(imgLoad);

        // onRestart reads this flag to decide whether to refresh the balance when the activity
        // comes back.
        PreferenceUtil.setPrefrenceBool("isLogin",true,MainActivity.this);
        //广告初始化
        RewardVideoAd.getInstance().init(this,"YOUR_AD_APP_ID","YOUR_AD_ID","YOUR_AD_KEY");


    }

    private void initVedio() {
        YLUser.getInstance().login("走路赚吧"+user.getResult().getName(),user.getResult().getImgurl(),user.getResult().getPhone(),user.getResult().getId());
        YLLittleVideoFragment.preloadVideo();
    }

    @Override
    public void initData() {
        // Nothing else starts until permissions resolve. Denial shows a toast and closes the
        // screen 3000 ms later, so none of the startup requests are ever sent.
        requestPermissions(new BaseActivity.PermissionCallBack() {
            @Override
            public void isAllow(boolean result) {
                if(result){
                    setData();
                }else {
                    showToast("请务必开启必要权限,否则程序无法正常运行");
                    sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },3000);
                }
            }
        });

    }

    /**
     * Reads the stored user before anything depends on it. Without one, the activity hands over to
     * LoginActivity and ends here.
     */
    private void setData() {
        user = getLoginUser();
        if(user == null) {
            startActivity(LoginActivity.class);
            finish();
            return;
        }
        // Consent and the startup requests run only when no newer version exists or the update
        // prompt is closed, so a pending update holds back the rest of startup.
        getVersionData(false, new IsHasNewVersion() {
            @Override
            public void isHasNew(boolean result) {
                //判断版本
                if(!result) {

                    //隐私
                    yinsi();
                }
            }

            @Override
            public void closeUpdate() {
                yinsi();
            }
        });

        // Money stays visible either way; the game and video tabs appear only when isShowAd() is
        // true.
        if(!isShowAd()) {
            layoutGame.setVisibility(View.GONE);
            layoutMoney.setVisibility(View.VISIBLE);
            layoutVedio.setVisibility(View.GONE);
        }else {
            layoutGame.setVisibility(View.VISIBLE);
            layoutMoney.setVisibility(View.VISIBLE);
            layoutVedio.setVisibility(View.VISIBLE);
        }
    }

    private void yinsi() {
        // Consent is remembered in the "yinsizhengce" preference, which select(4) sets; until then
        // this dialog appears on every launch.
        boolean haspass = PreferenceUtil.getPrefrenceBool("yinsizhengce",MainActivity.this);
        if(!haspass) {
            secretDialog = new SecretDialog(MainActivity.this,MainActivity.this);
            secretDialog.show();
            // Swallows the back key so the dialog cannot be dismissed without choosing an option.
            secretDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }else {
                        return false;
                    }
                }
            });
        }else {
            newsDialog();
        }

    }

    /**
     * Reached only after consent. The notice dialog is shown only while "ishasnotify" is false,
     * and the requests after it start regardless of that dialog.
     */
    private void newsDialog() {

        boolean hasnotity = PreferenceUtil.getPrefrenceBool("ishasnotify",MainActivity.this);
        if(!hasnotity) {
            new NotityNewsDialog(this).show();
        }

        // Logs into the video SDK with fields of user, so user must already be set by setData.
        initVedio();
        getRunConfig();
        // FIRST_REFRESH makes a successful response build the tab UI; none of the other calls here
        // wait for it.
        getUserInfo(FIRST_REFRESH);
        getClickAdvCoinConfig();
        uploadHWToken();
        getAdConfig();
    }

    /**
     * Fetches ad ratio settings and stores the splash, video and native parts under separate
     * preference keys.
     */
    private void getAdConfig() {
        NetRequestSubscriber<AdRatioBeen> netRequestSubscriber = new NetRequestSubscriber<>(new NetRequestCallback<AdRatioBeen>() {
            @Override
            public void onSuccess(AdRatioBeen been) {
                super.onSuccess(been);
                // Null body, non-200 code or missing result all leave the previously stored values
                // untouched.
                if(been == null) {
                    return;
                }

                if(been.getCode() != 200) {
                    return;
                }

                AdRatioBeen.Result result = been.getResult();
                if(result == null) return;

                Gson gson = new Gson();
                AdRatioBeen.SplashRatio adv_splash_ratio = result.getAdv_splash_ratio();
                AdRatioBeen.VideoRatio adv_video_ratio = result.getAdv_video_ratio();
                AdRatioBeen.NativeRatio adv_native_ratio = result.getAdv_native_ratio();

                // Each part is stored as a JSON string; a null part is written by Gson as the text
                // "null".
                PreferenceUtil.setPrefrence("splash_radio",gson.toJson(adv_splash_ratio),MainActivity.this);
                PreferenceUtil.setPrefrence("vedio_radio",gson.toJson(adv_video_ratio),MainActivity.this);
                PreferenceUtil.setPrefrence("native_radio",gson.toJson(adv_native_ratio),MainActivity.this);

            }
        },  this);

        ApiService apiService = BaseServiceUtil.createService(ApiService.class, "http://pedometer.example/api/", getApplicationContext());
        BaseController.sendRequest(this, netRequestSubscriber, apiService.getAdRatio());
    }

    /**
     * Fetches per-click coin settings; any failure check returning early keeps the old stored
     * values.
     */
    private void getClickAdvCoinConfig() {
        NetRequestSubscriber<ClickAdvCoinConfigBeen> netRequestSubscriber = new NetRequestSubscriber<>(new NetRequestCallback<ClickAdvCoinConfigBeen>() {
            @Override
            public void onSuccess(ClickAdvCoinConfigBeen been) {
                super.onSuccess(been);
                if(been == null) {
                    return;
                }

                if(been.getCode() != 200) {
                    return;
                }

                ClickAdvCoinConfigBeen.Result result = been.getResult();
                if(result == null) return;

                String click_adv_banner_tu_money = result.getClick_adv_banner_tu_money();
                String click_adv_video_tu_money = result.getClick_adv_video_tu_money();
                int yesterday_active = result.getYesterday_active();
                PreferenceUtil.setPrefrence("click_banner_coin",click_adv_banner_tu_money,MainActivity.this);
                PreferenceUtil.setPrefrence("clike_vedio_coin",click_adv_video_tu_money,MainActivity.this);
                // Stored as an int, unlike the two coin values, which are kept as the server's
                // strings.
                PreferenceUtil.setPrefrenceInt("yestoday_act",yesterday_active,MainActivity.this);




            }
        },  this);

        ApiService apiService = BaseServiceUtil.createService(ApiService.class, "http://pedometer.example/api/", getApplicationContext());
        BaseController.sendRequest(this, netRequestSubscriber, apiService.getClickAdvCoinConfig());
    }

    /**
     * Runs once, on the first successful user fetch. It creates the fragment machinery, opens the
     * walk tab and announces the fragment update over EventBus.
     */
    private void initUI() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        setTabUI(0);
        EventBus.getDefault().post(new UpdateFragmentBeen(true));

        // The service is looked up by class name, so a running step counter is not started twice.
        if(!isServiceRunning("com.valtanor.pedometer.service.StepService")) {
            //启动计步服务
            Intent intentservice = new Intent(MainActivity.this, StepService.class);
            // From Android 8.0 a background app must use startForegroundService, and the service
            // is then expected to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android 8.0
                startForegroundService(intentservice);
            } else {
                startService(intentservice);
            }
        }

        uploadPhoneInfo();

        getAndSaveDid();

    }

    /**
     * Sends device details to the server; the response code is only logged.
     */
    private void uploadPhoneInfo() {
        String info = "";
        // Any failure building the detail string is swallowed and leaves info empty, so the upload
        // still happens.
        try {
            info = DeviceUtils.getPhoneDetail();
        }catch (Exception e) {
        }


        // This local shadows the oaid field; it comes straight from preferences.
        String oaid = PreferenceUtil.getPrefrence("oaid",MainActivity.this);
        if(isEmpty(oaid)) {
            oaid = "";
        }else {
            // Appended after two spaces; for example a detail "X" and stored value "abc" give "X
            // abc". An empty value is sent as "" and is not appended.
            info+="  "+oaid;
        }


        log("info:"+info);
        NetRequestSubscriber<UploadPhoneBeen> netRequestSubscriber = new NetRequestSubscriber<>(new NetRequestCallback<UploadPhoneBeen>() {
            @Override
            public void onSuccess(UploadPhoneBeen uploadPhoneBeen) {
                super.onSuccess(uploadPhoneBeen);
                if(uploadPhoneBeen != null) {
                    log("uploadPhoneBeen:"+uploadPhoneBeen.getCode());
                }
            }
        }, MainActivity.this);

        // Each device field is turned into "" when empty, so the request always gets a string in
        // every slot.
        String brand = DeviceUtils.getPhoneBrand();
        if(isEmpty(brand)) {
            brand = "";
        }

        String name = DeviceUtils.getDeviceName();
        if(isEmpty(name)) {
            name = "";
        }

        String model = DeviceUtils.getPhoneModel();
        if(isEmpty(model)) {
            model = "";
        }

        String versionRelease = DeviceUtils.getVersionRelease();
        if(isEmpty(versionRelease)) {
            versionRelease = "";
        }

        ApiService apiService = BaseServiceUtil.createService(ApiService.class, "http://pedometer.example/api/", getApplicationContext());
        BaseController.sendRequest(this, netRequestSubscriber, apiService.uploadPhoneType(info, brand, name, model,versionRelease,  oaid, AppUtil.getAppVersionName(MainActivity.this)));
    }


    /**
     * Fetches step-stage settings. A missing body toasts a fixed message, and a non-200 code
     * toasts the server's message.
     */
    private void getRunConfig() {
        NetRequestSubscriber<RunConfigBeen> netRequestSubscriber = new NetRequestSubscriber<>(new NetRequestCallback<RunConfigBeen>() {
            @Override
            public void onSuccess(RunConfigBeen runConfigBeen) {
                super.onSuccess(runConfigBeen);

                if(runConfigBeen == null) {
                    showToast("获取阶段步数配置失败");
                    return;
                }

                if(runConfigBeen.getCode() != 200) {
                    showToast(runConfigBeen.getMessage());
                    return;
                }

                List<RunConfigBeen.Result> result = runConfigBeen.getResult();
                if(result == null) return;
                // An empty list is treated like no data, so stored settings and listeners keep
                // their previous values.
                if(result.size() ==0) return;

                //存起来
                saveRunConfig(result);


                // The list is saved before listeners are told, so a listener that reads the stored
                // config sees the new data.
                EventBus.getDefault().post(new RefreshRunConfigEvent(result));
            }
        }, MainActivity.this);

        ApiService apiService = BaseServiceUtil.createService(ApiService.class, "http://pedometer.example/api/", getApplicationContext());
        BaseController.sendRequest(this, netRequestSubscriber, apiService.runConfig());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        boolean isFresh = PreferenceUtil.getPrefrenceBool("isLogin",MainActivity.this);
        log("isFresh:"+isFresh);
        if(isFresh) {
            refreshMoney(NORMAL_REFRESH);
        }
    }

    @Override
    public void initEvent() {
        // The battery prompt is offered at most once. The "baochihoutai" marker is written only
        // after launching the prompt; if the app is already exempt, the marker stays empty and the
        // check repeats next launch.
        String bootback = PreferenceUtil.getPrefrence("baochihoutai",MainActivity.this);

        if(isEmpty(bootback)) {
            if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if(!isIgnoringBatteryOptimizations()) {
                    requestIgnoreBatteryOptimizations();
                    PreferenceUtil.setPrefrence("baochihoutai", "1", MainActivity.this);
                }
            }
        }
    }


    /**
     * 忽略电池优化
     */
    public void requestIgnoreBatteryOptimizations() {
        try {
            // Opens the system dialog for this package; a device without that screen throws, which
            // is caught and printed.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断 是否被忽略电池优化
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        // Treats a missing PowerManager as not exempt.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }


    /**
     * Balance-only modes (1 to 4) go to refreshMoney. Others fetch the full profile and act by
     * mode: for example FIRST_REFRESH builds the UI, NORMAL_REFRESH posts UserInfoEvent, and
     * UPDATA_USERINFO posts UpdataUserInfoBeen.
     */
    public void getUserInfo(final int type) {

        log("type:"+type);
        if(type == SIGN_SUCCESS || type == STEP_TO_MONEY || type == TASK_SUCCESS || type == RANDOM_TO_MONEY) {
            refreshMoney(type);
            return;
        }

        NetRequestSubscriber<User> netRequestSubscriber = new NetRequestSubscriber<>(new NetRequestCallback<User>() {
            @Override
            public void onSuccess(User userInfo) {
                super.onSuccess(userInfo);
                // A null body is handled as a lost session, so the user is sent back to
                // LoginActivity.
                if(userInfo == null) {
                    showToast("个人信息获取失败");
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    User.UserData result = userInfo.getResult();
                    if(result != null) {
                        // A profile without an openid is never saved. The dialog's only action
                        // opens BindWxActivity and closes this screen.
                        if(isEmpty(result.getOpenid())) {
                            showMustDialog("检测到您没有绑定微信,请前往微信绑定", "去绑定", new NotifyMustDialog.SelectCallBack() {
                                @Override
                                public void ok() {
                                    startActivity(BindWxActivity.class);
                                    finish();
                                }
                            });
                            return;
                        }

                        // Saved before any branch runs, so handlers of the events below see the
                        // stored profile.
                        saveUser(userInfo);
                        if(type == FIRST_REFRESH) {
                            imgLoad.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            initUI();


                            String userId = null;
                            if (userInfo != null) {
                                userId = userInfo.getResult().getId() ;
                            }

                            // Fills the oaid field before passing it, together with the user id,
                            // to the SDK initialised here.
                            oaid = PreferenceUtil.getPrefrence("oaid",MainActivity.this);
                            YwSDK.Companion.init(getApplication(), ywappsecret, ywappid, userId, "1", oaid);
                        }else if(type == NORMAL_REFRESH) {
                            EventBus.getDefault().post(new UserInfoEvent(userInfo,false,false,false,false));
                        }
                        else if(type == UPDATA_USERINFO) {
                            EventBus.getDefault().post(new UpdataUserInfoBeen(userInfo));
                        }

                        user = userInfo;

                    }else {
                        // A missing result matters only on the first load; later refreshes ignore
                        // it and keep the current user.
                        if(type == FIRST_REFRESH) {
                            showToast("个人信息异常,请重新登陆");
                            startActivity(LoginWxActivity.class);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                startActivity(LoginWxActivity.class);
                finish();
            }
        }, MainActivity.this);

        ApiService apiService = BaseServiceUtil.createService(ApiService.class, "http://pedometer.example/api/", getApplicationContext());
        BaseController.sendRequest(this, netRequestSubscriber, apiService.getUserInfo());
    }

    /**
     * Fetches only the wallet balance, writes it into the stored user and tells listeners which
     * action caused it. For example TASK_SUCCESS (3) posts UserInfoEvent with flags (false, false,
     * true, false).
     */
    public void refreshMoney(final int type) {
        // Checked both before building the subscriber and before sending, so a screen destroyed
        // meanwhile sends no request.
        if(isDestroyed()) return;
        NetRequestSubscriber<UserMoneyBeen> userMoneyBeenNetRequestSubscriber = new NetRequestSubscriber<>(new NetRequestCallback<UserMoneyBeen>() {
            @Override
            public void onSuccess(UserMoneyBeen userMoneyBeen) {
                super.onSuccess(userMoneyBeen);
                if(userMoneyBeen == null || userMoneyBeen.getCode() != 200 || userMoneyBeen.getResult() == null) {
                    showToast("个人余额获取失败");
                }else {
                    // Starts from the stored user rather than the field, so only the balance
                    // changes and the stored profile stays the source.
                    user = getLoginUser();
                    if(user == null) return;
                    User.UserData result = user.getResult();
                    if(result == null) return;
                    // The balance is converted to a string because the profile keeps it as text.
                    result.setWallet_balance_fee(""+userMoneyBeen.getResult().getWallet_balance_fee());

                    saveUser(user);

                    if(type == SIGN_SUCCESS) {
                        EventBus.getDefault().post(new UserInfoEvent(user,true, false,false,false));
                    }else if(type == STEP_TO_MONEY){
                        EventBus.getDefault().post(new UserInfoEvent(user,false, true,false,false));
                    }
                    else if(type == TASK_SUCCESS){
                        EventBus.getDefault().post(new UserInfoEvent(user,false, false,true,false));
                    }
                    else if(type == RANDOM_TO_MONEY){
                        EventBus.getDefault().post(new UserInfoEvent(user,false, false,false,true));
                    }
                    user = user;
                }


            }
        }, MainActivity.this);

        if(isDestroyed()) return;
        ApiService apiService = BaseServiceUtil.createService(ApiService.class, "http://pedometer.example/api/", getApplicationContext());
        BaseController.sendRequest(this, userMoneyBeenNetRequestSubscriber, apiService.userMoney());

    }


    @OnClick({R.id.layout_run, R.id.layout_game, R.id.layout_money, R.id.layout_person, R.id.layout_vedio})
    public void onViewClicked(View view) {

        // Taps before initUI are ignored because there is no FragmentManager yet.
        if(fragmentTransaction == null) return;

        // Layout order differs from the position numbers: video is position 2 and money is
        // position 3.
        switch (view.getId()) {
            case R.id.layout_run:
                setTabUI(0);
                break;
            case R.id.layout_game:
                setTabUI(1);
                break;
            case R.id.layout_money:
                setTabUI(3);
                break;
            case R.id.layout_person:
                setTabUI(4);
                break;
            case R.id.layout_vedio:
                setTabUI(2);
                break;
        }
    }

    /**
     * Positions: 0 walk, 1 game, 2 video, 3 money, 4 person. Only the walk tab opens without
     * login; the others show the login dialog and change nothing.
     */
    private void setTabUI(int position) {

        if(position !=0 && !isLogin()) {
            showLoginDialog();
            return;
        }

        // Every tab is reset to its normal look first, so exactly one tab is highlighted
        // afterwards.
        txtMoney.setTextColor(getResources().getColor(R.color.home_tab_txt_caolor_n));
        txtPerson.setTextColor(getResources().getColor(R.color.home_tab_txt_caolor_n));
        txtRun.setTextColor(getResources().getColor(R.color.home_tab_txt_caolor_n));
        txtGame.setTextColor(getResources().getColor(R.color.home_tab_txt_caolor_n));
        txtVedio.setTextColor(getResources().getColor(R.color.home_tab_txt_caolor_n));
        imgMoney.setImageResource(R.drawable.tab_home_money_n);
        imgPerson.setImageResource(R.drawable.tab_home_person_n);
        imgRun.setImageResource(R.drawable.tab_home_walk_n);
        imgGame.setImageResource(R.drawable.tab_home_game_n);
        imgVedio.setImageResource(R.drawable.icon_home_tab_v);


        if(position == 0) {
            txtRun.setTextColor(getResources().getColor(R.color.black));
            imgRun.setImageResource(R.drawable.tab_home_walk_p);
            setStatusBgColorWhite();


        }else if(position == 1) {


            // The game tab is highlighted only inside the permission callback. setFragment below
            // runs right away, so the fragment switch does not wait for the result.
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(
                    "android.permission.READ_PHONE_STATE"), new CheckRequestPermissionsListener() {
                @Override
                public void onAllPermissionOk(Permission[] allPermissions) {
                    getAndSaveDid();
                    txtGame.setTextColor(getResources().getColor(R.color.black));
                    imgGame.setImageResource(R.drawable.tab_home_game_p);
                    setStatusBgColorWhite();

                }

                @Override
                public void onPermissionDenied(Permission[] refusedPermissions) {
                    showToast("请允许存储权限");

                }
            });

        }else if(position == 2){
            txtVedio.setTextColor(getResources().getColor(R.color.black));
            imgVedio.setImageResource(R.drawable.icon_home_tab_v_p);

        }else if(position == 3) {
            txtMoney.setTextColor(getResources().getColor(R.color.black));
            imgMoney.setImageResource(R.drawable.tab_home_money_p);
            setStatusBgColorWhite();
        }else if(position == 4) {
            txtPerson.setTextColor(getResources().getColor(R.color.black));
            imgPerson.setImageResource(R.drawable.tab_home_person_p);
            setStatusBgColorWhite();
        }

        // Runs for every allowed position, including the game tab while its permission request is
        // pending.
        setFragment(position);

    }

    /**
     * Each call starts a new transaction, hides every fragment the manager holds, then adds the
     * chosen one the first time or shows it again later. Fragments keep their state between
     * switches.
     */
    private void setFragment(int position) {
        // 先隐藏全部 Fragment

        fragmentTransaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Hides all fragments known to the manager, not only the five tab fields.
        for (Fragment fragment : fragments) {
            fragmentTransaction.hide(fragment);
        }

        if (position == 1) {
            if (gameFragment == null) {
                gameFragment = new GameFragment();
                fragmentTransaction.add(contentLayout.getId(), gameFragment);
            } else {
                fragmentTransaction.show(gameFragment);
            }
        }

        if (position == 2) {
            if (vedioFragment == null) {
                vedioFragment = new VedioFragment();
                fragmentTransaction.add(contentLayout.getId(), vedioFragment);
            } else {
                fragmentTransaction.show(vedioFragment);
            }
        }

        if (position == 3) {
            if (makeMoneyFragment == null) {
                makeMoneyFragment = new MakeMoneyFragment2();
                fragmentTransaction.add(contentLayout.getId(), makeMoneyFragment);
            } else {
                fragmentTransaction.show(makeMoneyFragment);
            }
        }

        if (position == 4) {
            if (personFrament == null) {
                personFrament = new PersonFramentOPPO();
                fragmentTransaction.add(contentLayout.getId(), personFrament);
            } else {
                fragmentTransaction.show(personFrament);
            }
        }

        if (position == 0) {
            if (walkFragment == null) {
                walkFragment = new WalkFragment();
                fragmentTransaction.add(contentLayout.getId(), walkFragment);
            } else {
                fragmentTransaction.show(walkFragment);
            }
        }


        // Allowing state loss avoids the exception a plain commit throws after the activity state
        // is saved, at the cost that this switch may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    public void select(int position) {
        if(position == 1) {
            //跳转WebActivity
            Intent intent = new Intent(MainActivity.this,WebActivity.class);
            intent.putExtra("tittle","《用户协议》");
            intent.putExtra("url","http://pedometer.example/fuwu");
            startActivity(intent);
        }else if(position == 2) {
            Intent intent = new Intent(MainActivity.this,WebActivity.class);
            intent.putExtra("tittle","《走路赚吧隐私政策》");
            intent.putExtra("url","http://pedometer.example/yinsi");
            startActivity(intent);

        }else if(position == 3) {
            finish();
        }else if(position == 4) {
            //同意政策
            PreferenceUtil.setPrefrenceBool("yinsizhengce",true,MainActivity.this);

            // Accepting stores the flag before continuing, so later launches skip the dialog and
            // go straight to newsDialog.
            newsDialog();

        }
    }

    @Override
    protected void onDestroy() {
        // Logs out the video SDK user set up in initVedio and drops its comment and like
        // callbacks.
        super.onDestroy();
        YLUser.getInstance().logout();
        YLUIConfig.getInstance().unregisterCommentCallBack();
        YLUIConfig.getInstance().unregisterLikeCallBack();

    }

    /**
     * Written in getUserInfo before SDK init; uploadPhoneInfo reads its own local copy instead.
     */
    String oaid = "";
    private boolean isExit;    //为true表示2秒内已按过一次返回键

    /**
     * Skipped entirely when no token is stored; the response code is only logged.
     */
    private void uploadHWToken() {
        String hwtoken = PreferenceUtil.getPrefrence("hwtoken",MainActivity.this);
        if(isEmpty(hwtoken)) return;
        NetRequestSubscriber<HwTokenBeen> netRequestSubscriber = new NetRequestSubscriber<>(new NetRequestCallback<HwTokenBeen>() {
            @Override
            public void onSuccess(HwTokenBeen hwTokenBeen) {
                super.onSuccess(hwTokenBeen);
                if(hwTokenBeen != null) {
                    Log.e("xpp","hwTokenBeen:"+hwTokenBeen.getCode());
                }
            }
        }, MainActivity.this);

        ApiService apiService = BaseServiceUtil.createService(ApiService.class, "http://pedometer.example/api/", getApplicationContext());
        BaseController.sendRequest(this, netRequestSubscriber, apiService.uploadHWtoken(hwtoken));
    }

    /**
     * Back needs two presses within 2000 ms. The first shows a toast and sets isExit, and a
     * delayed task clears it; a second press while it is set finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isExit) {
                finish();
            }else {
                showToast("再按一次退出");
            }
            isExit = true;
            //2秒后重置退出标识
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
            // Returning true consumes the back key, so the default finish never runs on the first
            // press.
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

}
