/*
 * Runs a shake-for-coins screen. initData loads a banner ad and asks the server whether a shake is
 * allowed. getCanShake then either enables the shake button or starts a Counter that shows the
 * remaining wait as HH:MM:SS and asks again when it runs out. A tap on the button passes a
 * debounce and a shake limit, which may first require a reward video, then plays the shake
 * animation and calls shake, whose reply stores the won amount in money and refreshes the button.
 * With ads on, that amount goes to VedioActivity, whose request-100 result opens LuckyDownDialog2;
 * banner and video click callbacks grant extra coins separately.
 */
package com.valtanor.pedometer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.ad.csj.InformationAd;
import com.valtanor.pedometer.ad.csj.VedioAd;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
import com.valtanor.pedometer.anim.ShakeAnim;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.dialog.LuckyDownDialog2;
import com.valtanor.pedometer.util.StatusBarUtil2;
import com.valtanor.pedometer.weight.MyFrameLayout;
import com.miderix.modle.been.CanShakeBeen;
import com.miderix.modle.been.ShakeBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.dialog.NotifyDialog;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.PreferenceUtil;

public class ShakeActivity extends BaseDataActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_shake)
    ImageView imgShake;
    @BindView(R.id.txt_shake)
    TextView txtShake;
    @BindView(R.id.layout_ad)
    MyFrameLayout layoutAd;
    @BindView(R.id.txt_click_adv)
    TextView txtClickAdv;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    /**
     * Banner width measured from layoutAd and cached under "shake_ad_width", so later visits can
     * load the ad without the one-second wait.
     */
    int adWidth = 0;
    InformationAd informationAd;
    GetCoinDialogAnim getCoinDialogAnim;
    VedioAd vedioAd;
    User user;
    /**
     * At most one live Counter: every place that creates or ends one cancels and nulls the old one
     * first, so two timers never write to txtShake at once.
     */
    Counter counter;
    /**
     * Amount string from the last successful shake reply. The delayed post in shake parses it as
     * an int for VedioActivity, and onActivityResult passes it to LuckyDownDialog2.
     */
    String money;
    /**
     * Shake count reported by the server in getCanShake; onViewClicked compares it against the
     * ad-dependent limit.
     */
    int shakeCount = 0;

    /**
     * Scratch values rewritten by Counter.onTick on every tick; nothing carries over from one tick
     * to the next.
     */
    private long secondsLeft = 0L;
    private long remainder = 0L;
    private long secondsPart = 0L;
    private long wholeUnits = 0L;
    private long minutesPart = 0L;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;

    /**
     * Countdown that ticks about once a second, writes the remaining time plus a fixed suffix into
     * txtShake, and asks the server again when it finishes.
     */
    class Counter extends CountDownTimer {

        public Counter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the milliseconds, e.g. 3661500 ms gives 3661 seconds.
            secondsLeft = millisUntilFinished / 1000;

            // Three ranges: under a minute shows only seconds, under an hour shows minutes and
            // seconds, and anything longer shows hours, minutes and seconds, each padded to two
            // digits.
            if (secondsLeft < SECONDS_PER_MINUTE) {
                txtShake.setText("00:00:" + (secondsLeft<10?("0" + secondsLeft):secondsLeft) + "后可再次摇奖");
            } else if (secondsLeft < SECONDS_PER_HOUR) {
                remainder = secondsLeft % SECONDS_PER_MINUTE;
                wholeUnits = secondsLeft / SECONDS_PER_MINUTE;
                if (remainder == 0) {
                    txtShake.setText("00:" + (wholeUnits < 10 ? ("0" + wholeUnits) : wholeUnits) + ":00" + "后可再次摇奖");
                } else {
                    txtShake.setText("00:" + (wholeUnits < 10 ? ("0" + wholeUnits) : wholeUnits) + ":" + (remainder < 10 ? ("0" + remainder) : remainder) + "后可再次摇奖");
                }
            } else {
                // Example: 3661 seconds gives 1 hour with remainder 61. Because 61 is not below
                // 60, the last branch splits it into 1 minute and 1 second and shows 01:01:01.
                remainder = secondsLeft % SECONDS_PER_HOUR;
                wholeUnits = secondsLeft / SECONDS_PER_HOUR;
                if (remainder == 0) {
                    txtShake.setText((wholeUnits < 10 ? ("0" + wholeUnits) : wholeUnits) + ":00:00" + "后可再次摇奖");
                } else if (remainder < SECONDS_PER_MINUTE) {
                    txtShake.setText((wholeUnits < 10 ? ("0" + wholeUnits) : wholeUnits) + ":00:" + (remainder < 10 ? ("0" + remainder) : remainder) + "后可再次摇奖");
                } else {
                    secondsPart = remainder % SECONDS_PER_MINUTE;
                    minutesPart = remainder / SECONDS_PER_MINUTE;
                    if (secondsPart == 0) {
                        txtShake.setText((wholeUnits < 10 ? ("0" + wholeUnits) : wholeUnits) + ":" + (minutesPart < 10 ? ("0" + minutesPart) : minutesPart) + ":00" + "后可再次摇奖");
                    } else {
                        txtShake.setText((wholeUnits < 10 ? ("0" + wholeUnits) : wholeUnits) + ":" + (minutesPart < 10 ? ("0" + minutesPart) : minutesPart) + ":" + (secondsPart < 10 ? ("0" + secondsPart) : secondsPart) + "后可再次摇奖");
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // The server, not the timer, decides what happens next: its reply either enables the
            // button or starts a fresh Counter. That reply arrives asynchronously, after counter
            // has been cleared below.
            getCanShake();
            if (counter != null) {
                counter.cancel();
                counter = null;
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_shake;
    }

    @Override
    public void initView() {
        // user is cached here; the reward-video path in onViewClicked reads its id from it.
        super.initView();
        init();
        StatusBarUtil2.setStatusBarTranslucent(this, true);
        user = this.getLoginUser();
    }


    @Override
    public void initData() {
        super.initData();
        // The video ad helper is created up front so the limit dialog in onViewClicked can play a
        // video straight away.
        vedioAd = VedioAd.getInstance(this, "YOUR_VIDEO_AD_APP_ID");
        loadAd();
        getCanShake();
    }

    private void loadAd() {
        // With ads off, no banner loads and the click-for-coins prompt never appears.
        if (!isShowAd()) {
            return;
        }

        int width = PreferenceUtil.getPrefrenceInt("shake_ad_width", this);
        // Zero means no width has been stored yet. The width is then read from layoutAd after a
        // one-second delay and saved, so later visits take the else branch at once.
        if (width == 0) {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adWidth = layoutAd.getLayoutWidth();
                    PreferenceUtil.setPrefrenceInt("shake_ad_width", adWidth, ShakeActivity.this);
                    informationAd = InformationAd.getInstance(ShakeActivity.this).loadAd(layoutAd, adWidth, 0, "YOUR_BANNER_AD_ID", "YOUR_BANNER_AD_ID_2", 0);
                    // setListener calls setAdListener on informationAd, so it must run only after
                    // informationAd is assigned on the line above.
                    setListener();
                }
            }, 1000);

        } else {
            informationAd = InformationAd.getInstance(this).loadAd(layoutAd, width, 0, "YOUR_BANNER_AD_ID", "YOUR_BANNER_AD_ID_2", 0);
            // Same ordering as the delayed path: the listener is attached only after informationAd
            // exists.
            setListener();
        }


    }

    /**
     * Wires banner events: once the banner loads, the coin animation is prepared and a second
     * later the banner10 reward is checked; a click claims the reward and checks again, so the
     * prompt hides once no more reward is due.
     */
    private void setListener() {
        informationAd.setAdListener(new InformationAd.AdloadCallBack() {
            @Override
            public void result(boolean result) {
                if (result){
                    // Created lazily and reused across loads; isCanClickAdv starts the animation
                    // only when this is non-null.
                    if (getCoinDialogAnim == null){
                        getCoinDialogAnim = GetCoinDialogAnim.getInstance();
                    }

                    if (ShakeActivity.this == null) return;

                    sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ShakeActivity.this == null) return;
                            // 點擊廣告獲取金幣
                            isCanClickAdv();
                        }
                    }, 1000);
                }

            }

            @Override
            public void clickAd() {
                // 判斷是否該給用戶加金幣
                sHandler.post(new Runnable(){
                    @Override
                    public void run() {
                        // 點擊廣告獲取金幣
                        getClickCoin("banner", "banner10", new GetClickAdvCoinCallBack() {
                            @Override
                            public void success() {
                                // Checking again after a paid click updates or hides the prompt
                                // for the next click.
                                isCanClickAdv();
                            }
                        });
                    }
                });

            }

            @Override
            public void removeAd() {

            }
        });
    }

    // 是否能點擊廣告獲取金幣
    private void isCanClickAdv() {
        // 判斷是否可以從廣告獲取金幣
        isCanClickBannerCoin("banner10", new IsCanClickCallBack() {
            @Override
            public void isCanClick(boolean isCan, String coin) {
                // When the reward is available, the prompt shows the server's coin amount and
                // pulses; otherwise it is hidden so no stale offer stays on screen.
                if (isCan){
                    // 提示用戶可以點擊獲取金幣
                    txtClickAdv.setText("点击广告可获取" + coin + "金币");
                    txtClickAdv.setVisibility(View.VISIBLE);
                    if (getCoinDialogAnim != null){
                        getCoinDialogAnim.start(txtClickAdv);
                    }
                } else {
                    txtClickAdv.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.img_back, R.id.txt_shake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_shake:

                // Returns early unless isFastClick with a 2000 ms window lets the tap through.
                if (!isFastClick(2000)) return;

                int limit;

                // With ads on, one server-reported shake is enough to require a video, e.g.
                // shakeCount 1 against limit 1 opens the dialog. Without ads the limit is 100.
                if (isShowAd()){
                    limit = 1;
                } else {
                    limit = 100;
                }

                if (shakeCount >= limit) {
                    showNotifyDialog("您需要看完一次视频,来获取摇一摇机会", "取消", "看视频", new NotifyDialog.SelectCallBack() {
                        @Override
                        public void where(boolean left, boolean right) {
                            // Only the right button starts the video; the left one just closes the
                            // dialog.
                            if (right){
                                showgetCoinLoading();
                                // The loading indicator stays up until erro clears it, or until
                                // the shake reply or its error does.
                                vedioAd.playAd(0, user.getResult().getId(), "YOUR_REWARD_VIDEO_AD_ID", ShakeActivity.this, new VedioAd.PlayCallBack() {
                                    @Override
                                    public void erro(String msg) {
                                        disgetCoinLoading();
                                        if (TextUtils.isEmpty(msg)){
                                            showToast("视频获取失败,请稍后再试");
                                        } else {
                                            showToast(msg + ",请稍后再试");
                                        }
                                    }

                                    @Override
                                    public void playState(boolean isLookOverVedio, int rewardVerify) {
                                        // 关闭提示框
                                        dismissToastTimer();
                                        // playState leads into the same animation and shake
                                        // request as a direct tap, whatever its two arguments are.
                                        showgetCoinLoading();
                                        ShakeAnim.getInstance().start(imgShake);
                                        shake();

                                    }

                                    @Override
                                    public void clickVedio() {
                                        // The video click claims the video3 reward only while
                                        // isYestodayActive holds.
                                        if (!isYestodayActive()) return;
                                        // 关闭提示框
                                        dismissToastTimer();
                                        getClickCoin("video", "video3", null);

                                    }

                                    @Override
                                    public void showState(boolean isSuccess) {
                                        // Two seconds after a successful show, the video3 reward
                                        // is checked; a long toast with the coin amount appears
                                        // only if it is available.
                                        if (isSuccess){
                                            // 提示用户可以点击按钮获取金币
                                            if (ShakeActivity.this == null) return;
                                            if (!isYestodayActive()) return;
                                            sHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 点击广告可以获取金币
                                                    if (ShakeActivity.this == null) return;
                                                    isCanClickVedioCoin("video3", new IsCanClickVedioCallBack() {
                                                        @Override
                                                        public void isCanClick(boolean isCan, String coin) {
                                                            if (isCan){
                                                                showLongToast("点击视频内按钮下载广告可额外获取" + coin + "金币");
                                                            }
                                                        }
                                                    });

                                                }
                                            }, 2000);
                                        }

                                    }
                                }, false);
                            }
                        }
                    });
                    // Returns so the direct shake below does not also run; the shake now happens
                    // only through the video callbacks.
                    return;
                }


                // Same sequence as after a video: the spinner, the animation, then the server
                // request, whose reply or error clears the spinner.
                showgetCoinLoading();
                ShakeAnim.getInstance().start(imgShake);
                shake();

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the counter stops late ticks on a closed screen and keeps onFinish from
        // sending another request.
        ShakeAnim.getInstance().stop();
        if (counter != null) {
            counter.cancel();
            counter=null;
        }
        if (getCoinDialogAnim != null) {
            getCoinDialogAnim.stop();
        }
        if (informationAd != null){
            informationAd.destoryAd();
        }
    }

    // 是否能摇一摇
    private void getCanShake() {
        NetRequestSubscriber subscriber = new NetRequestSubscriber(new NetRequestCallback<CanShakeBeen>() {
            @Override
            public void onSuccess(CanShakeBeen info) {
                super.onSuccess(info);
                // A null body, a non-200 code or a null result leaves the button as it is; the
                // last two also show the server's message.
                if (info == null) return;
                if (info.getCode() != 200){
                    showToast(info.getMessage());
                    return;
                }
                if (info.getResult() == null){
                    showToast(info.getMessage());
                    return;
                }

                // can_get 1 means a shake is allowed now; any other value disables the button and
                // waits countdown seconds.
                int can_get = info.getResult().getCan_get();
                int countdown = info.getResult().getCountdown();
                shakeCount = info.getResult().getShake_count();

                if (can_get == 1){
                    txtShake.setBackgroundResource(R.drawable.bg_btn_can_shake);
                    txtShake.setTextColor(Color.WHITE);
                    txtShake.setText("点击摇一摇");

                    txtShake.setEnabled(true);
                    txtShake.setClickable(true);

                    // Any running timer is dropped so it cannot overwrite the "点击摇一摇" label.
                    if (counter != null) {
                        counter.cancel();
                        counter = null;
                    }
                } else {
                    txtShake.setBackgroundResource(R.drawable.bg_btn_nocan_shake);
                    txtShake.setTextColor(Color.parseColor("#333333"));

                    if (counter != null) {
                        counter.cancel();
                        counter = null;
                    }
                    // Seconds become milliseconds with a one-second tick, e.g. countdown 90
                    // becomes 90000 ms.
                    counter = new Counter(countdown * 1000, 1000);
                    counter.start();

                    // Disabling the button stops onViewClicked from firing for txt_shake until the
                    // next reply with can_get 1.
                    txtShake.setEnabled(false);
                    txtShake.setClickable(false);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, this);
        ApiService service = BaseServiceUtil.createService(ApiService.class, "http://api.example/api/", this);
        // The reply is handled by the callback above; errors only reach the superclass handler and
        // leave the button as it is.
        BaseController.sendRequest(this, subscriber, service.getCanShake());
    }



    // 摇一摇
    private void shake() {
        NetRequestSubscriber subscriber = new NetRequestSubscriber<ShakeBeen>(new NetRequestCallback<ShakeBeen>() {
            @Override
            public void onSuccess(ShakeBeen info) {
                super.onSuccess(info);
                // The spinner is cleared on every reply before any checks, so a failed reply still
                // removes it.
                disgetCoinLoading();
                if (info == null) return;
                if (info.getCode() != 200){
                    showToast(info.getMessage());
                    return;
                }
                ShakeBeen.Result result = info.getResult();
                if (result == null){
                    showToast(info.getMessage());
                    return;
                }

                money = result.getTu_money();

                if (ShakeActivity.this == null) return;

                // The button state is refreshed right away, so the next tap sees the new
                // shakeCount and countdown.
                getCanShake();

                // A second later, with ads on, VedioActivity opens with the amount as "num" under
                // request code 100; with ads off, only a toast shows the amount.
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isShowAd()){
                            // 跳转到看视频页面
                            Intent intent = new Intent(ShakeActivity.this, VedioActivity.class);
                            intent.putExtra("num", Integer.parseInt(money));
                            startActivityForResult(intent, 100);

                        } else {
                            showToast("恭喜您获取"+money+"金币");
                        }

                    }
                }, 1000);



            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                disgetCoinLoading();
            }
        }, this);
        // getApiToken returns a pair, token first and order id second; both are sent with the
        // shake request.
        String[] tokens = getApiToken(getLoginUser().getResult().getId(), "shake");
        String token = tokens[0];
        String orderId = tokens[1];
        ApiService service = BaseServiceUtil.createService(ApiService.class, "http://api.example/api/", this);
        BaseController.sendRequest(this, subscriber, service.getShake(orderId, token));
    }

    /**
     * Kept so an earlier dialog is dismissed before a new one is shown.
     */
    LuckyDownDialog2 luckyDownDialog2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 100 from the shake flow is handled; any other result
        // leaves the screen as it is.
        if (resultCode == RESULT_OK && requestCode == 100){
            disgetCoinLoading();
            getCanShake();
            if (luckyDownDialog2 != null){
                luckyDownDialog2.dismiss();
                luckyDownDialog2 = null;
            }
            // The dialog shows the amount saved in money by the last shake reply.
            luckyDownDialog2 = new LuckyDownDialog2(this, this, money);
            luckyDownDialog2.show();
        }
    }
}
