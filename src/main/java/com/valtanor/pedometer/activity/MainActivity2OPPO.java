/*
 * Runs the app's main two-tab screen: a walking tab and a personal tab, plus two coin-reward
 * overlays. initData first checks for a stored login. It then starts the run-config, user-info and
 * version requests. The content stays hidden behind a loading GIF until the first user-info
 * success, which calls initUI one second later. initUI builds the tabs, asks for the motion
 * permission and starts StepService. Later user-info refreshes are passed to the fragments as
 * UserInfoEvent posts on EventBus. Both overlays load one banner express ad each and share
 * mTTAdNative, mTTAd, startTime and the download-log flag.
 */
package com.valtanor.pedometer.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.been.RefreshRunConfigEvent;
import com.valtanor.pedometer.been.UpdateFragmentBeen;
import com.valtanor.pedometer.been.UserInfoEvent;
import com.valtanor.pedometer.dialog.NotityNewsDialog;
import com.valtanor.pedometer.dialog.SecretDialog;
import com.valtanor.pedometer.fragment.PersonFramentOPPO;
import com.valtanor.pedometer.fragment.WalkRunFragment;
import com.valtanor.pedometer.service.StepService;
import com.valtanor.pedometer.util.adconfig.DislikeDialog;
import com.valtanor.pedometer.util.adconfig.TTAdManagerHolder;
import com.miderix.modle.base.BaseActivity;
import com.miderix.modle.been.RunConfigBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.PreferenceUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the SecretDialog callback, so the privacy dialog's button choices arrive in select.
 */
public class MainActivity2OPPO extends BaseDataActivity implements SecretDialog.SecretCallBack {
    /**
     * Refresh codes passed to getUserInfo. FIRST_REFRESH reveals the UI. Each other known code
     * sets one flag position in the posted UserInfoEvent; for example, SIGN_SUCCESS (1) posts
     * (user, true, false, false, false).
     */
    public static final int FIRST_REFRESH = -1;
    public static final int NORMAL_REFRESH = 0;
    public static final int RANDOM_TO_MONEY = 4;
    public static final int SIGN_SUCCESS = 1;
    public static final int STEP_TO_MONEY = 2;
    public static final int TASK_SUCCESS = 3;
    /**
     * Tab indices shared by setTabUI and setFragment; any value other than these two highlights no
     * tab and shows no fragment.
     */
    private static final int TAB_INDEX_RUN = 0;
    private static final int TAB_INDEX_PERSON = 1;
    @BindView(R.id.img_run)
    ImageView imgRun;
    @BindView(R.id.txt_run)
    TextView txtRun;
    @BindView(R.id.layout_run)
    LinearLayout layoutRun;
    @BindView(R.id.img_person)
    ImageView imgPerson;
    @BindView(R.id.txt_person)
    TextView txtPerson;
    @BindView(R.id.layout_person)
    LinearLayout layoutPerson;
    @BindView(R.id.layout_main)
    LinearLayout layoutMain;

    /**
     * Stays null until initUI runs; onViewClicked reads fragmentTransaction as the sign that the
     * tabs are ready.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;
    @BindView(R.id.img_load)
    ImageView imgLoad;
    @BindView(R.id.txt_notify)
    TextView txtNotify;
    @BindView(R.id.txt_coin)
    TextView txtCoin;
    @BindView(R.id.btn_double)
    TextView btnDouble;
    @BindView(R.id.layout_double_dialog)
    RelativeLayout layoutDoubleDialog;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.layout_main2)
    LinearLayout layout_main2;
    @BindView(R.id.layout_contener)
    FrameLayout layout_contener;
    @BindView(R.id.dialog2)
    RelativeLayout dialog2;
    @BindView(R.id.txt_coin2)
    TextView txt_coin2;
    @BindView(R.id.img_close2)
    ImageView img_close2;
    @BindView(R.id.txt_coin_money)
    TextView txtCoinMoney;
    @BindView(R.id.txt_my_coin)
    TextView txtMyCoin;
    @BindView(R.id.ad_layout)
    FrameLayout ad_layout;
    @BindView(R.id.txt_notify2)
    TextView txt_notify2;
    /**
     * Holds only the most recently loaded ad from either overlay; onDestroy destroys this one.
     */
    private TTNativeExpressAd mTTAd;
    String notyfy;
    String getCoin;
    String btnTxt;
    String myCoin;
    String myMoney;
    /**
     * Either supplied by the caller of an overlay method or created lazily from TTAdManagerHolder
     * when null.
     */
    private TTAdNative mTTAdNative;
    private DilogCallBack dilogCallBack;
    /**
     * Set by dialogClose and called when the second overlay's close button is tapped; it may stay
     * null, which is checked before use.
     */
    private CloseCallBack closeCallBack;
    /**
     * The logged-in user; it is replaced after each successful getUserInfo response that has a
     * result.
     */
    private User user;
    private SecretDialog secretDialog;
    //用于显示广告加载时间
    private long startTime = 0;
    /**
     * Once set to true it is never reset here, so the "downloading" log appears once per activity,
     * across both overlays' ads.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Both fragments are created on the first visit to their tab and are only shown or hidden
     * afterwards.
     */
    private WalkRunFragment walkRunFragment;
    private PersonFramentOPPO personFrament;

    /**
     * The loading GIF stays visible until the delayed runnable in getUserInfo hides it after the
     * first successful fetch.
     */
    @Override
    public void initView() {
        init();
        Glide.with(context).asGif().load(R.drawable.loading).into(imgLoad);

    }

    /**
     * The order matters. Without a stored user it jumps to login and returns, so no network
     * request is sent. The privacy dialog appears until select receives code 4, and the news
     * dialog appears until its preference flag is set.
     */
    @Override
    public void initData() {
        requestPermissions();
        user = getLoginUser();
        if (user == null) {
            startActivity(LoginActivity.class);
            finish();
            return;
        }

        getRunConfig();
        getUserInfo(FIRST_REFRESH);
        getVersionData(false, null);
        if (!PreferenceUtil.getPrefrenceBool("yinsizhengce", this)) {
            secretDialog = new SecretDialog(this, this);
            secretDialog.show();
            // Returning true for the back key consumes it, so the privacy dialog cannot be
            // dismissed with back; every other key is left to the dialog.
            secretDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        if (!PreferenceUtil.getPrefrenceBool("ishasnotify", this)) {
            new NotityNewsDialog(this).show();
        }
    }

    /**
     * Called only from the first-refresh runnable. The assignments here make onViewClicked stop
     * ignoring taps, and setTabUI opens the walking tab before the permission prompt.
     */
    private void initUI() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        setTabUI(TAB_INDEX_RUN);

        //获取运动权限
        requestPermissions(new BaseActivity.PermissionCallBack() {

            @Override
            public void isAllow(boolean isalow) {
                // If granted, fragments are told to refresh and StepService is started unless it
                // is already running. Android 8.0 (O) and newer needs startForegroundService for
                // this. If denied, a toast is shown and the activity finishes 3000 ms later.
                if (isalow) {
                    EventBus.getDefault().post(new UpdateFragmentBeen(true));
                    if (!isServiceRunning("com.valtanor.pedometer.service.StepService")) {
                        Intent intent = new Intent(MainActivity2OPPO.this, StepService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                    }
                } else {
                    showToast("请务必开启健康运动权限,否则程序无法正常运行");
                    sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 3000);
                }

            }
        });
    }

    /**
     * Only a 200 code with a non-empty result list is saved and broadcast to the config fragment.
     * A null or empty list is dropped silently, another code shows the server message, and a null
     * body shows a failure toast.
     */
    private void getRunConfig() {
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<RunConfigBeen>() {

                    @Override
                    public void onSuccess(RunConfigBeen been) {
                        super.onSuccess(been);
                        if (been!=null){
                            if (been.getCode()==200){
                                List<RunConfigBeen.Result> result = been.getResult();
                                if (result == null) {
                                    return;
                                }
                                if (result.size()==0){
                                    return;
                                }
                                saveRunConfig(result);

                                //发送key给config fragment
                                EventBus.getDefault().post(new RefreshRunConfigEvent(result));
                            }else {
                                showToast(been.getMessage());
                            }
                        }else {
                            showToast("获取阶段步数配置失败");
                        }

                    }
                }, this),
                BaseServiceUtil.createService(ApiService.class, "https://pedometer.example/api/", getApplicationContext()).runConfig());
    }

    /**
     * Coming back to this activity refreshes the user with NORMAL_REFRESH, so the fragments get
     * current data through UserInfoEvent.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getUserInfo(NORMAL_REFRESH);
    }

    /**
     * On Android 6.0 (M) and newer, asks to be exempt from battery optimization unless the system
     * already reports an exemption.
     */
    @Override
    public void initEvent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isIgnoringBatteryOptimizations()) {
                requestIgnoreBatteryOptimizations();
            }
        }
    }

    /**
     * 请求忽略电池
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        // Any exception from launching the settings screen is only printed, so a device without
        // that screen does not crash here.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否已忽略
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        // Stays false when no PowerManager is returned, which makes initEvent send the exemption
        // request.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * Routes on type after saving the user. For example, STEP_TO_MONEY (2) posts
     * UserInfoEvent(user, false, true, false, false). A code outside these six saves the user and
     * sets the field but posts nothing. A null result or a null response sends the user back to
     * login.
     */
    public void getUserInfo(int type) {
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<User>() {

                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        if (user != null) {
                            if (user.getResult() != null) {
                                saveUser(user);

                                //第一次刷新初始化界面
                                if (type == FIRST_REFRESH) {
                                    // The 1000 ms delay gives the loading GIF time on screen. The
                                    // isDestroyed check stops initUI from touching views if the
                                    // activity finished during that second.
                                    sHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isDestroyed()) return;
                                            imgLoad.setVisibility(View.GONE);
                                            contentLayout.setVisibility(View.VISIBLE);
                                            initUI();
                                        }
                                    }, 1000);
                                } else if (type == NORMAL_REFRESH) {
                                    EventBus.getDefault().post(new UserInfoEvent(user, false, false, false, false));
                                } else if (type == SIGN_SUCCESS) {
                                    //签到成功刷新
                                    EventBus.getDefault().post(new UserInfoEvent(user, true, false, false, false));
                                } else if (type == STEP_TO_MONEY) {
                                    EventBus.getDefault().post(new UserInfoEvent(user, false, true, false, false));
                                } else if (type == TASK_SUCCESS) {
                                    //任务完成刷新
                                    EventBus.getDefault().post(new UserInfoEvent(user, false, false, true, false));
                                } else if (type == RANDOM_TO_MONEY) {
                                    EventBus.getDefault().post(new UserInfoEvent(user, false, false, false, true));
                                }

                                // The parameter shadows the field, so the qualified name is needed
                                // to update the field rather than the local.
                                MainActivity2OPPO.this.user=user;

                            } else {
                                showToast(user.getMessage());
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        } else {
                            showToast("个人信息获取失败");
                            //获取userInfo失败时重新登录
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }
                }, this),
                BaseServiceUtil.createService(ApiService.class, "https://pedometer.example/api/", getApplicationContext()).getUserInfo());
    }

    /**
     * Four ids are bound, but only the two tab layouts have a case; a click on the other two ids
     * reaches no case and does nothing.
     */
    @OnClick({R.id.layout_run, R.id.layout_person, 2131165834, 2131165442})
    public void onViewClicked(View view) {
        // Taps before initUI has run, meaning before the first user-info success, are ignored.
        if (fragmentTransaction == null) {
            return;
        }


        switch (view.getId()) {
            case R.id.layout_person:
                setTabUI(TAB_INDEX_PERSON);
                break;
            case R.id.layout_run:
                setTabUI(TAB_INDEX_RUN);
                break;
        }

    }

    /**
     * A tab other than the walking tab needs a login; otherwise the login dialog appears and
     * nothing changes. Both tabs are first reset to normal colours and icons, then the selected
     * tab is highlighted before its fragment is shown.
     */
    private void setTabUI(int index) {
        if (index != TAB_INDEX_RUN) {
            if (!isLogin()) {
                showLoginDialog();
                return;
            }
        }
        txtPerson.setTextColor(getResources().getColor(R.color.home_tab_txt_caolor_n));
        txtRun.setTextColor(getResources().getColor(R.color.home_tab_txt_caolor_n));
        imgPerson.setImageResource(R.drawable.tab_home_person_n);
        imgRun.setImageResource(R.drawable.tab_home_walk_n);
        switch (index) {
            case TAB_INDEX_RUN:
                txtRun.setTextColor(getResources().getColor(R.color.black));
                imgRun.setImageResource(R.drawable.tab_home_walk_p);
                setStatusBgColorWhite();
                break;
            case TAB_INDEX_PERSON:
                txtPerson.setTextColor(getResources().getColor(R.color.black));
                imgPerson.setImageResource(R.drawable.tab_home_person_p);
                setStatusBgColorWhite();

                break;
        }
        setFragment(index);
    }


    /**
     * Each switch uses a new transaction that hides every fragment the manager holds, then adds or
     * shows the target. commitAllowingStateLoss lets the switch commit even after the state has
     * been saved, at the cost of the change possibly not being restored.
     */
    private void setFragment(int index) {
        fragmentTransaction = fragmentManager.beginTransaction();

        for (Fragment f : fragmentManager.getFragments()) {

            fragmentTransaction.hide(f);

        }

        if (index == TAB_INDEX_PERSON) {
            // On the first visit the fragment is added to contentLayout; later visits only show
            // the existing instance.
            if (personFrament == null) {
                personFrament = new PersonFramentOPPO();
                fragmentTransaction.add(contentLayout.getId(), personFrament);
            } else {
                fragmentTransaction.show(personFrament);
            }
        }

        if (index == TAB_INDEX_RUN) {
            if (walkRunFragment == null) {
                walkRunFragment = new WalkRunFragment();
                fragmentTransaction.add(contentLayout.getId(), walkRunFragment);
            } else {
                fragmentTransaction.show(walkRunFragment);
            }
        }

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Codes from SecretDialog: 1 opens the user agreement page, 2 opens the privacy policy page, 3
     * closes the app screen, and 4 stores acceptance so initData skips the dialog next time. Any
     * other code does nothing.
     */
    @Override
    public void select(int statue) {
        if (statue == 1) {
            Intent intent = new Intent(MainActivity2OPPO.this, WebActivity.class);
            intent.putExtra("tittle", "《用户协议》");
            intent.putExtra("url", "http://pedometer.example/fuwu");
            startActivity(intent);
        } else if (statue == 2) {
            Intent intent = new Intent(MainActivity2OPPO.this, WebActivity.class);
            intent.putExtra("tittle", "《走路赚吧隐私政策》");
            intent.putExtra("url", "http://pedometer.example/yinsi");
            startActivity(intent);
        } else if (statue == 3) {
            finish();
        } else if (statue == 4) {
            PreferenceUtil.setPrefrenceBool("yinsizhengce", true, this);
        }
    }

    /**
     * Fills the first overlay with suffixes; for example, getCoin "50" shows "50金币" and myMoney
     * "0.5" shows "≈0.5元". The close button stays disabled until the ad path enables it.
     */
    public void showGetCoinSuccess(TTAdNative mTTAdNave, String noyfy, String getCoin, String btnTxt, String myCoin, String myMoney, DilogCallBack dilogCallBack) {
        this.mTTAdNative = mTTAdNave;
        this.notyfy = noyfy;
        this.getCoin = getCoin;
        this.btnTxt = btnTxt;
        this.myCoin = myCoin;
        this.myMoney = myMoney;
        this.dilogCallBack = dilogCallBack;

        txtNotify.setText(noyfy);
        txtCoin.setText(getCoin + "金币");
        btnDouble.setText(btnTxt);

        txtMyCoin.setText(myCoin + "金币");
        txtCoinMoney.setText("≈" + myMoney + "元");
        layoutDoubleDialog.setVisibility(View.VISIBLE);
        // The overlay cannot be closed until the ad load fails, the render succeeds or fails, or
        // the no-ad branch runs; each of those enables it again.
        img_close.setEnabled(false);
        img_close.setClickable(false);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutDoubleDialog.setVisibility(View.GONE);
            }
        });

        // Only this button calls dilogCallBack, always with true. Closing with img_close hides the
        // overlay without calling the callback.
        btnDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showgetCoinLoading();
                dilogCallBack.event(true);


                layoutDoubleDialog.setVisibility(View.GONE);

            }
        });

        // With ads on, the double button is shown and a 300 by 100 banner is requested. Otherwise
        // the button is hidden and closing is allowed at once.
        if (isShowAd()) {

            btnDouble.setVisibility(View.VISIBLE);
            if (mTTAdNative == null) {
                mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
            }
            loadExpressAd2("945405785", 300, 100);
        } else {
            btnDouble.setVisibility(View.GONE);
            img_close.setEnabled(true);
            img_close.setClickable(true);
        }

    }

    /**
     * The container is cleared first so a view from an earlier ad does not remain. An error
     * enables the close button and clears the container again.
     */
    private void loadExpressAd2(String codeId, int w, int h) {
        layout_contener.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(w, h)
                .build();
        //广告请求回调
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                log("load error : " + code + ", " + message);
                img_close.setEnabled(true);
                img_close.setClickable(true);
                layout_contener.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns without changing the close button's state.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The first ad is kept, its slide interval is set to 30 * 1000 = 30000 ms, and
                // listeners are bound before render so the render callbacks are received.
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener2(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();

            }
        });
    }

    /**
     * A successful render waits 1500 ms, then puts the ad view into layout_contener and enables
     * closing. A failed render enables closing with no view added.
     */
    private void bindAdListener2(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                log("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                log("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                log("render fail:" + (System.currentTimeMillis() - startTime));
                log(msg + " code:" + code);
                img_close.setEnabled(true);
                img_close.setClickable(true);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                log("render suc:" + (System.currentTimeMillis() - startTime));
                log("渲染成功");
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout_contener.removeAllViews();
                        layout_contener.addView(view);
                        img_close.setEnabled(true);
                        img_close.setClickable(true);
                    }
                }, 1500);
            }
        });
        //dislike设置
        bindDislike2(ad, false);
        // Only ads whose interaction type is download get a download listener; all other ads
        // return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                log("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag makes this log appear once, even though progress callbacks may repeat.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    log("下载中，点击暂停");

                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                log("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                log("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                log("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                log("点击安装");
            }
        });
    }

    /**
     * 设置广告的不喜欢, 注意：强烈建议设置该逻辑，如果不设置dislike处理逻辑，则模板广告中的 dislike区域不响应dislike事件。
     *
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike2(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words != null && !words.isEmpty()) {
                DislikeDialog dislikeDialog = new DislikeDialog(context, words);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        log("点击 " + filterWord.getName());
                        //用户选择不喜欢原因后，移除广告展示
                        layout_contener.removeAllViews();
                    }

                    @Override
                    public void show() {

                    }
                });
                ad.setDislikeDialog(dislikeDialog);
            }
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                log("点击 " + s);
                //用户选择不喜欢原因后，移除广告展示
                layout_contener.removeAllViews();
            }

            @Override
            public void onCancel() {
                log("点击取消");
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Replaces any earlier callback; it stays registered for every later showing of the second
     * overlay.
     */
    public void dialogClose(CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }

    /**
     * The second overlay is like the first but has no double button. Its close runs closeCallBack,
     * if one is set, and then hides the overlay. The ad engine is created when none is supplied,
     * even if ads are off.
     */
    public void showGetCoinSuccess2(String coin, TTAdNative adNative) {
        this.mTTAdNative = adNative;
        txt_coin2.setText(coin + "金币");
        dialog2.setVisibility(View.VISIBLE);
        img_close2.setEnabled(false);
        img_close2.setClickable(false);

        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        }

        img_close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeCallBack != null) {
                    closeCallBack.close();
                }
                dialog2.setVisibility(View.GONE);
            }
        });

        // With ads on, a 300 by 300 banner is requested into ad_layout; otherwise closing is
        // allowed at once.
        if (isShowAd()) {
            loadExpressAd3("945498334", 300, 300);
        } else {
            img_close2.setEnabled(true);
            img_close2.setClickable(true);
        }
    }

    /**
     * Same flow as loadExpressAd2, but it uses ad_layout and img_close2, so the two overlays do
     * not clear each other's views.
     */
    private void loadExpressAd3(String codeId, int w, int h) {
        ad_layout.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(w, h)
                .build();
        //广告请求回调
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                log("load error : " + code + ", " + message);
                img_close2.setEnabled(true);
                img_close2.setClickable(true);
                ad_layout.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Overwrites mTTAd, replacing any ad the first overlay stored there.
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener3(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();

            }
        });
    }

    /**
     * Same as bindAdListener2 for the second overlay: after a render, success or failure,
     * img_close2 is enabled, and on success the view goes into ad_layout after 1500 ms.
     */
    private void bindAdListener3(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                log("广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                log("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                log("render fail:" + (System.currentTimeMillis() - startTime));
                log(msg + " code:" + code);
                img_close2.setEnabled(true);
                img_close2.setClickable(true);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                log("render suc:" + (System.currentTimeMillis() - startTime));
                log("渲染成功");
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ad_layout.removeAllViews();
                        ad_layout.addView(view);
                        img_close2.setEnabled(true);
                        img_close2.setClickable(true);
                    }
                }, 1500);

            }
        });
        //dislike设置
        bindDislike3(ad, false);
        // Ads without the download interaction type get no download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                log("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Uses the same flag as the first overlay, so one "downloading" log covers both
                // ads.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    log("下载中，点击暂停");

                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                log("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                log("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                log("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                log("点击安装");
            }
        });
    }

    /**
     * 设置广告的不喜欢, 注意：强烈建议设置该逻辑，如果不设置dislike处理逻辑，则模板广告中的 dislike区域不响应dislike事件。
     *
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike3(TTNativeExpressAd ad, boolean customStyle) {
        // Called only with false, so the default template dislike callback is used; choosing a
        // reason clears ad_layout.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words != null && !words.isEmpty()) {
                DislikeDialog dislikeDialog = new DislikeDialog(context, words);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        log("点击 " + filterWord.getName());
                        //用户选择不喜欢原因后，移除广告展示
                        ad_layout.removeAllViews();
                    }

                    @Override
                    public void show() {

                    }
                });
                ad.setDislikeDialog(dislikeDialog);
            }
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                log("点击 " + s);
                //用户选择不喜欢原因后，移除广告展示
                ad_layout.removeAllViews();
            }

            @Override
            public void onCancel() {
                log("点击取消");
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    /**
     * Layout resource for this screen, given to the base activity.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_main_oppo;
    }

    /**
     * Only the last ad in mTTAd is destroyed, after the base class's own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTTAd != null) {
            mTTAd.destroy();
        }

    }

    /**
     * Called by the first overlay's double button with true.
     */
    public interface DilogCallBack {
        void event(boolean iddouble);
    }

    /**
     * Called when the second overlay's close button is tapped, before that overlay is hidden.
     */
    public interface CloseCallBack {
        void close();
    }
}
