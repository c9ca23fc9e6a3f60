/*
 * Shows a full-screen splash ad from TTAdNative and then moves on, normally to MainActivity.
 * initView reads the ad slot id and express flag from the intent and requests the ad with a 5000
 * ms timeout. Once an ad view is placed, its own Timer replaces the SDK countdown, and each tick
 * reaches the UI through myHandler. An error, timeout, skip, countdown end or resume after
 * stopping all lead to goToMainActivity. While the ad shows, a coin prompt follows
 * isCanClickBannerCoin, and an ad click claims the coin and rechecks.
 */
package com.valtanor.pedometer.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.util.adconfig.TTAdManagerHolder;
import com.valtanor.pedometer.util.adconfig.UIUtils;
import com.miderix.modle.util.MyHandler;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SplashAdActivity extends BaseDataActivity {

    private static final String TAG = "SplashActivity";
    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 5000;
    /**
     * Default ad slot id; getExtraInfo replaces it with a non-empty splash_rit intent extra.
     */
    private String mCodeId = "887366485";
    private boolean mIsExpress = false; //是否请求模板广告
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_click_adv)
    TextView txtClickAdv;

    private TTAdNative mTTAdNative;
    /**
     * Set in onStop. Once the activity has stopped, the next onResume leaves through
     * goToMainActivity instead of returning to the ad.
     */
    private boolean mForceGoMain;
    /**
     * Read from the intent's type extra; the value 1 makes goToMainActivity finish without
     * starting MainActivity.
     */
    private int type = 0;

    private Timer timer;
    private TimerTask timerTask;

    GetCoinDialogAnim getCoinDialogAnim;


    @Override
    public int getContentViewId() {
        return R.layout.activity_ad_splash;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorBlack();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // The extras must be read before loadSplashAd, because they choose the slot id and whether
        // an express slot is built.
        getExtraInfo();
        loadSplashAd();

        type = getIntent().getIntExtra("type", 0);

        // The skip text starts disabled, and only the countdown handler can enable it.
        txtTime.setEnabled(false);
        txtTime.setClickable(false);

    }


    /**
     * 获取两个数之间随机整数
     * @param min
     * @param max
     * @return
     */
    private int getNum(int min, int max) {
        // Returns min to max - 1, so getNum(0, 10) yields 0 through 9. An empty or reversed range
        // returns 0.
        if (max > min) {
            Random random = new Random();
            return random.nextInt(max - min) + min;
        } else {
            return 0;
        }
    }


    private void startTime() {
        // Cancelling first means only one timer runs at a time, and it resets time to 5 before
        // counting starts.
        stopTime();
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                // time is decremented on the Timer thread, while the label is updated only from
                // the handler message. With a 500 ms delay and a 1000 ms period, the label reads 4
                // after 0.5 s and time reaches 0 after about 4.5 s.
                time--;
                myHandler.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask, 500, 1000);
    }

    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        // Resetting here means any restart counts down from 5 again.
        time = 5;

    }

    private MyHandler myHandler = new MyHandler(this, new MyHandler.HandleMessageCallBack() {
        @Override
        public void messageCallBack(Message msg) {
            txtTime.setText("跳过 " + time);

            // getNum(0, 10) returns 0 to 9, and every value except 0 matches the condition below.
            // So the skip text becomes clickable only when ra is 0, about one tick in ten, and the
            // next tick usually disables it again.
            int ra = getNum(0, 10);
            log("ra:" + ra);
            if (ra == 1 || ra == 2 || ra == 3 || ra == 4
                    || ra == 5 || ra == 6 || ra == 7 || ra == 8 || ra == 9 || ra == 10) {
                txtTime.setEnabled(false);
                txtTime.setClickable(false);
            } else {
                txtTime.setEnabled(true);
                txtTime.setClickable(true);
            }


            // At zero the timer is cancelled before leaving, so no further ticks post messages.
            if (time <= 0) {
                stopTime();
                goToMainActivity();
            }

        }
    });

    private int time = 5;

    @OnClick({R.id.splash_container, R.id.txt_time})
    public void onViewClicked(View view) {
        // Clicks on splash_container match no case and do nothing; only the skip text leaves
        // early.
        switch (view.getId()) {
            case R.id.txt_time:
                stopTime();
                goToMainActivity();
                break;
        }
    }


    /**
     * 获取额外intent传过来的信息
     */
    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String codeId = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(codeId)) {
            mCodeId = codeId;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    @Override
    protected void onResume() {
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stopping the timer here keeps ticks from posting updates after the screen is destroyed.
        stopTime();

        if (getCoinDialogAnim != null) {
            getCoinDialogAnim.stop();
        }
    }


    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        AdSlot adSlot;
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp,请传入实际需要的大小，
            //比如：广告下方拼接logo、适配刘海屏等，需要考虑实际广告大小
            float expressViewWidth = UIUtils.getScreenWidthDp(this);
            float expressViewHeight = UIUtils.getHeight(this);
            // The express slot also passes the expected view size in dp: the screen width and the
            // height from UIUtils.
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Both a load error and the load timeout give up on the ad and leave through
            // goToMainActivity.
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("SplashActivity", "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();

                // The ad is shown only if the SDK returned a view, the container is bound and the
                // activity is not already finishing; otherwise the screen leaves at once.
                if (view != null && mSplashContainer != null && !isFinishing() ) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    mSplashContainer.addView(view);
                    //设置不开启开屏广告倒计时功能以及不显示跳过按钮,如果这么设置，您需要自定义倒计时逻辑
                    ad.setNotAllowSdkCountdown();
                    // The countdown starts only after the ad view is in place, so the skip timer
                    // covers only the visible ad.
                    startTime();
                    success();
                } else {
                    goToMainActivity();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("SplashActivity", "onAdClicked");
                        // An ad click claims the click coin through clickGetCoin.
                        clickGetCoin();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("SplashActivity", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("SplashActivity", "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("SplashActivity", "onAdTimeOver");
                        goToMainActivity();
                    }
                });
                // Only download-type ads get a download listener, and its callbacks only set
                // hasShow on the first progress report.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }

            }
        }, AD_TIME_OUT);
    }


    private void goToMainActivity() {
        // With type 1, MainActivity is not started and the activity just finishes.
        if (type != 1) {
            startActivity(new Intent(SplashAdActivity.this, MainActivity.class));
        }
        mSplashContainer.removeAllViews();
        finish();
    }


    /**
     * 显示点击广告可获得金币弹窗
     */
    private void success() {
        // The animation singleton is fetched once and reused each time the prompt starts.
        if (getCoinDialogAnim == null) {
            getCoinDialogAnim = GetCoinDialogAnim.getInstance();
        }
        isCanClickAdv();
    }

    private void clickGetCoin() {
        // The claim is posted through sHandler rather than run directly inside the SDK click
        // callback.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                // banner13 is the key for both the claim and the eligibility check, so a
                // successful claim rechecks the same key and may hide the prompt.
                getClickCoin("banner", "banner13", new BaseDataActivity.GetClickAdvCoinCallBack() {
                    @Override
                    public void success() {
                        isCanClickAdv();

                    }
                });
            }
        });
    }


    private void isCanClickAdv() {
        isCanClickBannerCoin("banner13", new BaseDataActivity.IsCanClickCallBack() {
            @Override
            public void isCanClick(boolean isCan, String couldGetCoin) {
                // When allowed, the prompt shows the coin amount returned by the check and starts
                // the animation; otherwise it is hidden.
                if (isCan) {
                    txtClickAdv.setText("点击下方广告可获取" + couldGetCoin + "金币");
                    txtClickAdv.setVisibility(View.VISIBLE);
                    if (getCoinDialogAnim != null) {
                        getCoinDialogAnim.start(txtClickAdv);
                    }

                } else {
                    txtClickAdv.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Same shape as BaseDataActivity.IsCanClickCallBack, which is the type this class actually
     * passes: a flag plus the coin amount as text.
     */
    public interface IsCanClickCallBack {
        void isCanClick(boolean isCan, String couldGetCoin);
    }


}
