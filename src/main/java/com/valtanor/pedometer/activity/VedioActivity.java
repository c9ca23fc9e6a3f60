/*
 * Reward screen that shows the coin amount from the "num" extra and loads two ads: an information
 * ad, and a banner from one of two providers. Each ad has its own hint label, animation and reward
 * place ("banner6" or "banner12"), which isCanClickAdv uses to pick which label to update. A Timer
 * counts loadTime down on a background thread and posts each tick to myHandler, which redraws the
 * claim button and enables it at zero. Claiming returns the coin amount as RESULT_OK data.
 */
package com.valtanor.pedometer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.ad.csj.BannerAd;
import com.valtanor.pedometer.ad.csj.InformationAd;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.constants.AdConstance;
import com.miderix.modle.been.User;
import com.miderix.modle.util.MyHandler;

import java.util.Timer;
import java.util.TimerTask;

public class VedioActivity extends BaseDataActivity {
    private static final String TAG = "VedioActivity";
    @BindView(R.id.express_container)
    FrameLayout mExpressContainer;
    @BindView(R.id.layout_main)
    RelativeLayout layoutMain;
    @BindView(R.id.txt_get_coin)
    TextView txtGetCoin;
    @BindView(R.id.btn_get)
    TextView btnGet;
    @BindView(R.id.txt_click_adv)
    TextView txtClickAdv;
    @BindView(R.id.txt_click_adv2)
    TextView txtClickAdv2;
    @BindView(R.id.layout_banner)
    FrameLayout layoutBanner;
    InformationAd informationAd;
    Button mCreativeButton;
    private Context mContext;
    /**
     * Taken from the intent in initView and returned unchanged as the "coin" result.
     */
    private int coinNum = 0;
    /**
     * The first animation goes with the information ad and txtClickAdv. The second goes with the
     * banner and txtClickAdv2.
     */
    GetCoinDialogAnim getCoinDialogAnim;
    GetCoinDialogAnim getCoinDialogAnim2;
    private User user;
    private TimerTask loadTask;

    @Override
    public int getContentViewId() {
        return R.layout.activity_vedio;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorBlack();
        mContext = getApplicationContext();
        user = getLoginUser();
        coinNum = getIntent().getIntExtra("num", 0);
        txtGetCoin.setText("本次获得" + coinNum + "金币");
    }

    BannerAd bannerAd;
    @Override
    public void initData() {
        super.initData();
        loadInfoAd();
        bannerAd = BannerAd.getInstance(this);
        loadBanner();
        startLoadTimer();
    }

    /**
     * Seconds left before claiming. It is written by the timer thread and read on the main thread
     * in the handler callback.
     */
    int loadTime = 3;
    private Timer loadTimer;
    private void startLoadTimer() {
        // The button stays locked until the handler callback sees loadTime reach 0.
        btnGet.setEnabled(false);
        btnGet.setClickable(false);
        btnGet.setText(loadTime + "秒后可领取");
        // Cancels any earlier timer and resets loadTime to 3. The label above has already been
        // drawn with the value from before the reset.
        stopLoadTimer();
        loadTimer = new Timer();
        loadTask = new TimerTask() {
            @Override
            public void run() {
                loadTime--;
                // Copies the field into a local first, because onDestroy can set myHandler to null
                // between the check and the send.
                MyHandler handler = myHandler;
                if (handler != null) handler.sendEmptyMessage(0);
            }
        };
        // The first tick comes after 1 s, then one per second. Example: 3 becomes 2 at 1 s, 1 at 2
        // s and 0 at 3 s, and at that point the button unlocks.
        loadTimer.schedule(loadTask, 1000, 1000);
    }

    private void stopLoadTimer() {
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer = null;
        }
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        // Resets the countdown so the next startLoadTimer begins from 3 again.
        loadTime = 3;
    }


    private void loadInfoAd() {
        // The information ad loads into mExpressContainer. Its listener drives the hint for reward
        // place "banner6".
        informationAd = InformationAd.getInstance(this).loadAd(mExpressContainer, 500, 350,"945405774", "8021448084538741", 0);
        informationAd.setAdListener(new InformationAd.AdloadCallBack() {
            @Override
            public void result(boolean isShow) {
                if (isShow) {
                    if (getCoinDialogAnim == null) {
                        getCoinDialogAnim = GetCoinDialogAnim.getInstance();
                    }
                    // The hint appears only after the ad reports that it is shown.
                    isCanClickAdv("banner6");
                }
            }

            @Override
            public void removeAd() {
                if (getCoinDialogAnim != null) {
                    getCoinDialogAnim.stop();
                }
                txtClickAdv.setVisibility(View.GONE);
            }

            @Override
            public void clickAd() {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a successful reward, eligibility is checked again so the label
                        // shows the next amount or hides.
                        getClickCoin("banner", "banner6", new GetClickAdvCoinCallBack() {
                            @Override
                            public void success() {
                                isCanClickAdv("banner6");
                            }
                        });
                    }
                });
            }
        });
    }

    private void isCanClickAdv(final String place) {
        isCanClickBannerCoin(place, new IsCanClickCallBack() {
            @Override
            public void isCanClick(boolean canClick, String coin) {
                // "banner6" updates the first label and animation. Any other place, here only
                // "banner12", updates the second pair.
                if (place.equals("banner6")) {
                    if (canClick) {
                        txtClickAdv.setText("点击下方广告可获取" + coin + "金币");
                        txtClickAdv.setVisibility(View.VISIBLE);
                        if (getCoinDialogAnim != null) {
                            getCoinDialogAnim.start(txtClickAdv);
                        }
                    } else {
                        txtClickAdv.setVisibility(View.GONE);
                    }
                } else {
                    if (canClick) {
                        txtClickAdv2.setText("点击下方广告可获取" + coin + "金币");
                        txtClickAdv2.setVisibility(View.VISIBLE);
                        if (getCoinDialogAnim2 != null) {
                            getCoinDialogAnim2.start(txtClickAdv2);
                        }
                    } else {
                        txtClickAdv2.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void loadBanner() {
        // The provider comes from AdConstance for key "ad_banner_show". "csj" picks the CSJ
        // loader, and any other value falls back to the GDT banner.
        String type = AdConstance.showCPAd(this, "ad_banner_show");
        log("type:" + type);
        if (type.equals("csj")) {
            bannerAd.loadCsjAd(layoutBanner, "945493646", "", 400, 100);
        } else {
            bannerAd.loadGdtBanner(layoutBanner, "9011147073258948").loadAD();
        }
        // The listener is attached after the load call on the same BannerAd instance.
        setAdListener();
    }

    private void setAdListener() {
        bannerAd.setAdListener(new BannerAd.AdloadCallBack() {
            @Override
            public void result(boolean isShow) {
                if (isShow) {
                    if (getCoinDialogAnim2 == null) {
                        getCoinDialogAnim2 = GetCoinDialogAnim.getInstance();
                    }
                    // A visible banner checks reward place "banner12".
                    isCanClickAdv("banner12");
                }
            }

            @Override
            public void removeAd() {
                if (getCoinDialogAnim2 != null) {
                    getCoinDialogAnim2.stop();
                }
                txtClickAdv2.setVisibility(View.GONE);
            }

            @Override
            public void clickAd() {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getClickCoin("banner", "banner12", new GetClickAdvCoinCallBack() {
                            @Override
                            public void success() {
                                isCanClickAdv("banner12");
                            }
                        });
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_get)
    public void onViewClicked() {
        // Returns the coin amount to the caller, which reads it from the "coin" extra.
        Intent intent = new Intent();
        intent.putExtra("coin", coinNum);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees both ads and stops both animations before clearing the timer.
        if (bannerAd != null)
            bannerAd.destory();
        if (informationAd != null)
            informationAd.destoryAd();
        if (getCoinDialogAnim != null) {
            getCoinDialogAnim.stop();
        }
        if (getCoinDialogAnim2 != null) {
            getCoinDialogAnim2.stop();
        }
        // The timer is stopped first, then queued ticks are removed and the handler is set to
        // null, so late ticks find nothing to post to.
        stopLoadTimer();
        myHandler.removeCallbacksAndMessages(null);
        myHandler = null;
    }

    /**
     * Created when the activity is constructed. Each tick message refreshes the label, and at zero
     * or below it stops the timer and unlocks the button.
     */
    private MyHandler myHandler = new MyHandler(this, new MyHandler.HandleMessageCallBack() {
        @Override
        public void messageCallBack(Message msg) {
            btnGet.setText(loadTime + "秒后可领取");
            if (loadTime <= 0) {
                stopLoadTimer();
                btnGet.setEnabled(true);
                btnGet.setClickable(true);
                btnGet.setText("点击领取");
            }
        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns without calling super.onKeyDown, so a back press skips the activity's
            // default key handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
