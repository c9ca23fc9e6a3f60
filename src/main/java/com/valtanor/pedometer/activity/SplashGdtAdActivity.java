/*
 * Shows a full-screen splash ad from the SplashAD SDK in mSplashContainer, then leaves for
 * MainActivity, or hands off to SplashAdActivity when no ad is returned. The SDK reports back
 * through the SplashADListener methods here: a countdown tick redraws the skip label, a dismissal
 * calls next(), and an ad click requests a coin reward. next(), onPause and onResume share the
 * canJump flag. A dismissal that arrives while the screen is paused only arms the flag, and the
 * later onResume finishes the activity. When the ad appears and isYestodayActive() passes, a coin
 * hint label is shown and animated.
 */
package com.valtanor.pedometer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Registers itself as the SDK listener, so every ad state change arrives on this instance.
 */
public class SplashGdtAdActivity extends BaseDataActivity implements SplashADListener {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_click_adv)
    TextView txtClickAdv;
    GetCoinDialogAnim getCoinDialogAnim;


    /**
     * 是否允许跳转
     */
    public boolean canJump = false;

    /**
     * 开屏结束后是否启动主页面
     */
    private boolean needStartDemoList = true;

    /**
     * Filled with the remaining whole seconds by onADTick.
     */
    private static final String SKIP_TEXT = "跳过 %d";
    private SplashAD splashAD;
    private int minSplashTimeWhenNoAD = 2000;
    /**
     * Read from the launch intent's "type" extra, default 0. A value of 1 stops next() from
     * opening MainActivity and is passed on to SplashAdActivity when there is no ad.
     */
    private int type = 0;

    /**
     * 开始拉取广告的时间
     */
    private long fetchSplashADTime = 0;
    /**
     * Nothing in this class posts to this handler; onDestroy still clears its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorBlack();
        // The skip label starts disabled and is disabled again in onADPresent.
        txtTime.setEnabled(false);
        txtTime.setClickable(false);

        // Passes this activity as both host and listener, and the countdown label as the SDK's
        // skip view.
        this.fetchSplashAD(this, mSplashContainer, txtTime, "4031441024811642", this, 0);

        type = getIntent().getIntExtra("type", 0);
    }

    @OnClick({R.id.splash_container, R.id.txt_time})
    public void onViewClicked(View view) {
        // Clicks on the splash container also arrive here but match no case, so only the skip
        // label calls next().
        switch (view.getId()) {
            case R.id.txt_time:
                next();
                break;
        }
    }


    /**
     * 拉取并展示开屏广告。
     *
     * @param activity  展示广告的activity
     * @param container 广告位容器
     * @param skipView  自定义的跳过按钮
     * @param posId     广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup container, View skipView,
                               String posId, SplashADListener adListener, int fetchDelay) {
        fetchSplashADTime = System.currentTimeMillis();

        // The SDK gets the skip view and the listener. Showing starts at once into the container,
        // and results come back through the callbacks below.
        splashAD = new SplashAD(activity, skipView, "YOUR_GDT_APP_ID", posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(container);
    }

    @Override
    public void onADDismissed() {
        // Dismissal goes through the canJump gate instead of finishing directly.
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        // With no ad, control passes to SplashAdActivity with this splash's type, and this activity
        // finishes without running next().
        Intent intent = new Intent(this, SplashAdActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

    @Override
    public void onADPresent() {
        txtTime.setEnabled(false);
        txtTime.setClickable(false);
        success();
    }

    @Override
    public void onADClicked() {
        clickGetCoin();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Example: millisUntilFinished 4600 gives 4.6f, which rounds to 5 and shows "跳过 5". Values
        // below 500 ms round to 0.
        txtTime.setText(String.format(SKIP_TEXT, Math.round((float)millisUntilFinished / 1000)));
    }

    @Override
    public void onADExposure() {
        Log.i("AD_DEMO", "SplashADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        log("onADLoaded");
    }

    /**
     * 跳转到主页面
     */
    private void next() {
        // Finishes only on a second trigger. Example: onResume sets canJump to true, the ad is
        // dismissed and next() finishes. If an ad click paused the screen, onPause clears the
        // flag, so the dismissal only sets it. Returning then makes onResume call next() again,
        // and that call finishes.
        if (canJump) {
            if (needStartDemoList && type != 1) {
                startActivity(new Intent(this, MainActivity.class));
            }
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a dismissal received in the background from navigating right away.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a pending jump that was armed while paused. Otherwise the flag is armed for
        // the next dismissal.
        if (canJump) {
            next();
        }

        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (getCoinDialogAnim != null) {
            getCoinDialogAnim.stop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming both keys keeps the user on the splash until the ad ends or the skip label is
        // used.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            //不允许用户点击返回键、HOME键或自行触发任何跳过行为
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void success() {
        // Users failing isYestodayActive() get no coin hint and no animation.
        if (!isYestodayActive()) {
            return;
        }
        if (getCoinDialogAnim == null) {
            getCoinDialogAnim = GetCoinDialogAnim.getInstance();
        }
        isCanClickAdv();
    }

    private void clickGetCoin() {
        // The reward request is posted through the base class's sHandler. After a successful
        // reward, the hint is refreshed so the label matches the remaining eligibility.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                getClickCoin("banner", "banner14", new GetClickAdvCoinCallBack() {
                    @Override
                    public void success() {
                        isCanClickAdv();
                    }
                });
            }
        });
    }

    /**
     * Asks the base class whether "banner14" still pays coins. The result either shows the hint
     * with the returned amount and starts the animation, or hides the label.
     */
    private void isCanClickAdv() {
        isCanClickBannerCoin("banner14", new BaseDataActivity.IsCanClickCallBack() {
            @Override
            public void isCanClick(boolean canClick, String coin) {
                if (canClick) {
                    txtClickAdv.setText("点击下方广告可获取" + coin + "金币");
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

    @Override
    public int getContentViewId() {
        return R.layout.activity_ad_splash;
    }

    /**
     * isCanClickAdv uses BaseDataActivity.IsCanClickCallBack, not this nested interface.
     */
    public interface IsCanClickCallBack {
        void isCanClick(boolean canClick, String coin);
    }
}
