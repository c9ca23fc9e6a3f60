/*
 * Runs a six-slice lucky wheel screen that awards coins. initData fetches the wheel config from
 * the server: today's free spins, plus each slice's coin amount, probability and table value.
 * setLuckyDate turns that config into the slice labels in mStrs and the weighted entries in
 * luckyPctBeens. The start button then either starts a spin, offers a rewarded video, or asks to
 * pay, depending on freeTimes. A second press stops the spin, submits the drawn slice and
 * re-fetches the config so the remaining count refreshes. A banner ad with a tap-for-coins hint is
 * loaded only when isShowAd() is true.
 */
package com.valtanor.pedometer.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.ad.csj.InformationAd;
import com.valtanor.pedometer.ad.csj.VedioAd;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.been.LuckyPctBeen;
import com.valtanor.pedometer.dialog.LuckyDownDialog;
import com.valtanor.pedometer.dialog.LuckyDownDialog2;
import com.valtanor.pedometer.weight.LuckyPanView;
import com.valtanor.pedometer.weight.MyFrameLayout;
import com.miderix.modle.been.LuckyConfigBeen;
import com.miderix.modle.been.LuckyPayBeen;
import com.miderix.modle.been.LuckySubmitBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.dialog.NotifyDialog;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CircleTurntableActivity extends BaseDataActivity {
    @BindView(R.id.lucky_view)
    LuckyPanView luckView;
    @BindView(R.id.img_start)
    ImageView imgStart;
    @BindView(R.id.layout2)
    RelativeLayout layout2;

    /**
     * Slice labels, index-aligned with mColors and luckyPctBeens. They start as "0" in
     * loadCircleData and are overwritten with "<amount> 金币" by setLuckyDate.
     */
    String[] mStrs;

    /**
     * Slice colours alternate between two values, so neighbouring slices of the six always differ.
     */
    String[] mColors;

    @BindView(R.id.txt_surplus)
    TextView txtSurplus;

    /**
     * Created in loadCircleData. startLucky only reaches it after the config has filled
     * luckyPctBeens, and that request is sent after this assignment.
     */
    private Random random;

    @BindView(R.id.ad_layout)
    MyFrameLayout adLayout;

    @BindView(R.id.txt_click_adv)
    TextView txtClickAdv;

    /**
     * Free spins left today, as last reported by getConfig. The start handler compares it with 0,
     * secondVedio and firstVedio, in that order.
     */
    private int freeTimes = 0;

    @BindView(R.id.img_back)
    ImageView imgBack;

    InformationAd informationAd;

    /**
     * Measured width of the banner container; it is also persisted under "lucky_ad_width" so later
     * launches skip the measurement.
     */
    int adWidth = 0;

    boolean isClickAdv = false;

    private User user;

    private VedioAd vedioAd;

    /**
     * Weighted slices rebuilt on each successful config response; startLucky refuses to draw
     * unless it holds exactly six entries.
     */
    List<LuckyPctBeen> luckyPctBeens = new ArrayList<>();

    /**
     * Coin amount of the most recently drawn slice. It is read by the result dialog, the toast and
     * LuckyDownDialog2 after the video activity returns.
     */
    private String luckyCoins = "0";
    /**
     * Table value of the most recently drawn slice, which submitCoin sends to the server; empty
     * until a spin has been drawn.
     */
    private String luckyTable = "";

    // 剩余次数等于该值时提示看视频
    int firstVedio = 5;
    // 剩余次数等于该值时提示看视频
    int secondVedio = 10;

    @Override
    public int getContentViewId() {
        return R.layout.activity_lucky;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
    }

    @Override
    public void initData() {
        super.initData();

        // The user's id from here is passed to every rewarded video play.
        user = getLoginUser();

        vedioAd = VedioAd.getInstance(this, "YOUR_REWARD_VIDEO_CODE_ID");
        loadAd();

        // Both thresholds are 66 when ads are off, so the video offer only appears if the server
        // reports exactly 66 free spins.
        if (isShowAd()) {
            firstVedio = 5;
            secondVedio = 10;
        } else {
            firstVedio = 66;
            secondVedio = 66;
        }

        // loadAd runs before this, so the banner request and the config request both start during
        // initData.
        loadCircleData();
    }

    private void loadCircleData() {
        random = new Random();
        // setLuckyDate, reached from this request's response, writes into mStrs and passes
        // mColors, and both are assigned just below.
        getConfig();

        mStrs = new String[6];
        mColors = new String[6];
        mColors[0] = "#ff4060";
        mColors[1] = "#00a080";
        mColors[2] = "#ff4060";
        mColors[3] = "#00a080";
        mColors[4] = "#ff4060";
        mColors[5] = "#00a080";

        mStrs[0] = "0";
        mStrs[1] = "0";
        mStrs[2] = "0";
        mStrs[3] = "0";
        mStrs[4] = "0";
        mStrs[5] = "0";
        // Draws six "0" slices so the wheel is visible before the server config arrives.
        luckView.setImgAndTxt(mStrs, mColors);
    }

    private void getConfig() {
        // Only a non-null response with code 200 and a non-null result changes state. It updates
        // freeTimes, the remaining-spins text and the slices. Every other outcome shows a toast
        // and keeps the previous values. submitCoin calls this again after each accepted spin.
        BaseController.sendRequest(this,
                new NetRequestSubscriber<LuckyConfigBeen>(new NetRequestCallback<LuckyConfigBeen>() {
                    @Override
                    public void onSuccess(LuckyConfigBeen result) {
                        super.onSuccess(result);
                        if (result == null) {
                            showToast("获取免费次数失败");
                            return;
                        }
                        if (result.getCode() == 200) {
                            LuckyConfigBeen.Result config = result.getResult();
                            if (config == null) {
                                showToast(result.getMessage());
                                return;
                            }
                            freeTimes = config.getFree_turntable_count();
                            txtSurplus.setText("今日剩余抽奖" + freeTimes +"次");
                            List<LuckyConfigBeen.Turntable> lists = config.getTurntable();
                            // setLuckyDate ignores the list unless it has exactly six entries, so
                            // a wrong-sized config leaves the old slices in place.
                            setLuckyDate(lists);
                        } else {
                            showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }, this), BaseServiceUtil.createService(ApiService.class, "http://turntable-api.example/api/", getApplicationContext()).getLuckyConfig());

    }

    private void loadAd() {
        // Without ads, no banner is loaded and setListener is never called.
        if (!isShowAd()) return;

        int swidth = PreferenceUtil.getPrefrenceInt("lucky_ad_width", this);
        // 0 means no width has been stored yet. The first launch waits 1000 ms for layout, then
        // measures, stores and loads; later launches load at once with the cached width.
        if (swidth == 0) {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adWidth = adLayout.getLayoutWidth();
                    PreferenceUtil.setPrefrenceInt("lucky_ad_width", adWidth, CircleTurntableActivity.this);
                    informationAd =
                            InformationAd.getInstance(CircleTurntableActivity.this)
                                    .loadAd(adLayout, adWidth, 0f, "YOUR_BANNER_CODE_ID",
                                            "YOUR_BANNER_BACKUP_ID", 0);
                    // setListener dereferences informationAd, so it must run after the assignment
                    // above in both branches.
                    setListener();
                }
            }, 1000);
        } else {
            informationAd =
                    InformationAd.getInstance(CircleTurntableActivity.this)
                            .loadAd(adLayout, swidth, 0f, "YOUR_BANNER_CODE_ID", "YOUR_BANNER_BACKUP_ID", 0);
            setListener();
        }
    }

    /**
     * 注入listener
     */
    private void setListener() {
        // Wires the banner's callbacks. A successful load makes sure the coin animation exists and
        // asks whether a tap pays. Removal stops the animation and hides the hint. A tap claims
        // the "banner4" coins and then asks again, so the hint disappears once no more taps pay.
        informationAd
                .setAdListener(new InformationAd.AdloadCallBack() {
                    @Override
                    public void result(boolean isSuc) {
                        if (isSuc) {
                            if (getCoinDialogAnim == null) {
                                getCoinDialogAnim = GetCoinDialogAnim.getInstance();
                            }
                            isCanClickAdv();
                        }
                    }

                    @Override
                    public void removeAd() {
                        if (getCoinDialogAnim != null) {
                            getCoinDialogAnim.stop();
                        }
                        txtClickAdv.setVisibility(android.view.View.GONE);
                    }

                    @Override
                    public void clickAd() {
                        // The claim is posted to sHandler instead of running directly inside the
                        // ad's callback.
                        sHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getClickCoin("banner", "banner4", new GetClickAdvCoinCallBack() {
                                    @Override
                                    public void success() {
                                        isCanClickAdv();
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Asks whether tapping banner "banner4" can still earn coins. If so, it shows the coin amount
     * in txtClickAdv and animates that view; otherwise it hides the hint.
     */
    private void isCanClickAdv() {
        isCanClickBannerCoin("banner4", new IsCanClickCallBack() {
            @Override
            public void isCanClick(boolean isCan, String coin) {
                if (isCan) {
                    txtClickAdv.setText("点击下方广告可获取" + coin + "金币");
                    txtClickAdv.setVisibility(android.view.View.VISIBLE);
                    if (getCoinDialogAnim != null) {
                        getCoinDialogAnim.start(txtClickAdv);
                    }
                } else {
                    txtClickAdv.setVisibility(android.view.View.GONE);
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The banner is reloaded on return to this screen only when freeTimes equals 6.
        if (freeTimes == 6) {
            loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation and the banner are released here because setListener and loadAd may have
        // created them.
        if (getCoinDialogAnim != null) {
            getCoinDialogAnim.stop();
        }

        if (informationAd != null) {
            informationAd.destoryAd();
        }
    }

    private void setLuckyDate(List<LuckyConfigBeen.Turntable> lists) {
        // A list of any size other than six leaves luckyPctBeens and the labels unchanged.
        if (lists.size() != 6) return;

        luckyPctBeens.clear();
        luckView.setImgAndTxt(mStrs, mColors);
        for (int i = 0; i < lists.size(); i++) {
            LuckyConfigBeen.Turntable turntable = lists.get(i);
            // Converts the fraction to a whole percent by truncation; for example, 0.25 becomes
            // 25. startLucky compares these percents against a draw between 1 and 100.
            int bl = (int)(turntable.getPct()*100);
            mStrs[i] = "" + turntable.getMoney()+" 金币";
            // Stores the amount as text, the whole percent and the table value, in the same order
            // as the labels.
            luckyPctBeens.add(new LuckyPctBeen(turntable.getMoney()+"", bl, turntable.getTable()));
            if (i<lists.size()-1)
            luckView.setImgAndTxt(mStrs, mColors);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        imgStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses that isFastClick(500) rejects are ignored, so repeated taps cannot
                // toggle the wheel twice.
                if (!isFastClick(500)) return;
                // While the wheel is idle, a press starts a spin by one of several paths.
                if (!luckView.isStart()) {
                    // With no free spins left, ad builds ask to spend coins through payLucky,
                    // which starts the spin itself on success. Builds without ads only show a
                    // toast.
                    if (freeTimes <= 0) {
                        if (isShowAd()) {
                            showNotifyDialog("你的免费次数已用完,接下来会消耗60金币来获取次数", "取消", "确定", new NotifyDialog.SelectCallBack() {
                                @Override
                                public void where(boolean isCancle, boolean isConfirm) {
                                    if (isConfirm) {
                                        payLucky();
                                    }
                                }
                            });
                        } else {
                            showToast("今日转盘次数已用完");
                        }
                    } else if (freeTimes == secondVedio) {
                        showNotifyDialog("看完视频获得5次免费机会", "稍后再说","看视频", new NotifyDialog.SelectCallBack() {
                            @Override
                            public void where(boolean isCancle, boolean isConfirm) {
                                if (isConfirm) {
                                    showgetCoinLoading();
                                    vedioAd.playAd(0,user.getResult().getId(), "YOUR_INCENTIVE_VIDEO_ID", CircleTurntableActivity.this, new VedioAd.PlayCallBack() {
                                        @Override
                                        public void playState(boolean isCan, int reward) {
                                            disgetCoinLoading();
                                            dismissToastTimer();
                                            startLucky();
                                        }

                                        @Override
                                        public void showState(boolean isShow) {
                                            // Only when isYestodayActive() is true: 2 seconds
                                            // after the video shows, it checks whether "video5"
                                            // clicks pay and, if so, shows a long toast with the
                                            // coin amount.
                                            if (isShow) {
                                                if (!isYestodayActive()) {
                                                    return;
                                                }
                                                sHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (CircleTurntableActivity.this != null) {
                                                            isCanClickVedioCoin("video5", new IsCanClickVedioCallBack() {
                                                                @Override
                                                                public void isCanClick(boolean isCan, String coin) {
                                                                    log("isCan:"+isCan);
                                                                    if (isCan) {
                                                                        showLongToast("点击视频内按钮下载广告可额外获取" + coin + "金币");
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                }, 2000);
                                            }
                                        }

                                        @Override
                                        public void clickVedio() {
                                            if (!isYestodayActive()) {
                                                return;
                                            }
                                            dismissToastTimer();
                                            getClickCoin("video", "video5", null);
                                        }

                                        @Override
                                        public void erro(String msg) {
                                            disgetCoinLoading();
                                            if (TextUtils.isEmpty(msg)) {
                                                showToast("视频获取失败,请稍后再试");
                                            } else {
                                                showToast(msg + ",请稍后再试");
                                            }
                                        }
                                    }, false);
                                }
                            }
                        });
                    } else if (freeTimes == firstVedio) {
                        showNotifyDialog("看完视频获得5次免费机会", "稍后再说","看视频", new NotifyDialog.SelectCallBack() {
                            @Override
                            public void where(boolean isCancle, boolean isConfirm) {
                                if (isConfirm) {
                                    showgetCoinLoading();
                                    vedioAd.playAd(0,user.getResult().getId(), "YOUR_INCENTIVE_VIDEO_ID", CircleTurntableActivity.this, new VedioAd.PlayCallBack() {
                                        @Override
                                        public void playState(boolean isCan, int reward) {
                                            disgetCoinLoading();
                                            dismissToastTimer();
                                            startLucky();
                                        }

                                        @Override
                                        public void showState(boolean isShow) {
                                            if (isShow) {
                                                if (!isYestodayActive()) {
                                                    return;
                                                }
                                                sHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        isCanClickVedioCoin("video5", new IsCanClickVedioCallBack() {
                                                            @Override
                                                            public void isCanClick(boolean isCan, String coin) {
                                                                log("isCan:"+isCan);
                                                                if (isCan) {
                                                                    showLongToast("点击视频内按钮下载广告可额外获取" + coin + "金币");
                                                                }
                                                            }
                                                        });
                                                    }
                                                }, 2000);
                                            }
                                        }

                                        @Override
                                        public void clickVedio() {
                                            if (!isYestodayActive()) {
                                                return;
                                            }
                                            dismissToastTimer();
                                            getClickCoin("video", "video5", null);
                                        }

                                        @Override
                                        public void erro(String msg) {
                                            disgetCoinLoading();
                                            if (TextUtils.isEmpty(msg)) {
                                                showToast("视频获取失败,请稍后再试");
                                            } else {
                                                showToast(msg + ",请稍后再试");
                                            }
                                        }
                                    }, false);
                                }
                            }
                        });
                    } else {
                        // Every other positive count spins immediately.
                        startLucky();
                    }
                } else {
                    // While spinning, a press stops the wheel, unless luckView already reports
                    // that it should end. That check keeps a second stop press from submitting
                    // twice.
                    if (!luckView.isShouldEnd()) {
                        imgStart.setImageResource(R.drawable.start);
                        //调用停止的函数
                        luckView.luckyEnd();
                        // Waits 3000 ms after luckyEnd before submitting and showing the result.
                        // Any older result dialog is dismissed first, so only one is open.
                        sHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (luckyDownDialog != null) {
                                    luckyDownDialog.dismiss();
                                    luckyDownDialog = null;
                                }
                                // Submits luckyTable as it stands now, the value chosen by the
                                // last startLucky.
                                submitCoin();
                                if (isShowAd()) {
                                    luckyDownDialog = new LuckyDownDialog(CircleTurntableActivity.this, CircleTurntableActivity.this, luckyCoins, new LuckyDownDialog.DialogCallBack() {
                                        @Override
                                        public void getCoin(int type) {
                                            // The result dialog's choice is passed to
                                            // VedioActivity as "num". Request code 100 is answered
                                            // in onActivityResult.
                                            Intent intent = new Intent(CircleTurntableActivity.this, VedioActivity.class);
                                            intent.putExtra("num",type);
                                            startActivityForResult(intent, 100);
                                        }
                                    });
                                    luckyDownDialog.show();
                                } else {
                                    showToast("恭喜你获取到"+luckyCoins+"金币");
                                }

                                // Removes this runnable from sHandler after it has run.
                                sHandler.removeCallbacks(this);
                            }
                        }, 3000);
                    }
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Draws a slice by cumulative percent ranges. gl falls between 1 and 100, and slice i wins
     * when gl is above the sum of the earlier percents and no higher than that sum plus its own.
     * For example, with percents 10, 20, 30, 20, 15, 5, a draw of 35 lies in (30, 60] and selects
     * index 2. If the six percents add up to less than gl, no branch matches: the wheel is not
     * started, luckyCoins and luckyTable keep their previous values, and only the icon changes.
     */
    private void startLucky() {
        // Nothing happens until a config with six slices has arrived.
        if (luckyPctBeens.size() != 6) return;

        // The icon switches to the stop state before the draw, so the next press takes the
        // stopping path of the start handler.
        imgStart.setImageResource(R.drawable.stop);
        //计算中奖手气，按各项概率的累加区间选中
        int gl = random.nextInt(100) + 1;

        int pct0 = luckyPctBeens.get(0).getPct();
        int pct1 = luckyPctBeens.get(1).getPct();
        int pct2 = luckyPctBeens.get(2).getPct();
        int pct3 = luckyPctBeens.get(3).getPct();
        int pct4 = luckyPctBeens.get(4).getPct();
        int pct5 = luckyPctBeens.get(5).getPct();

        log("gl:"+gl);
        if (gl > 0 && gl <= pct0) {
            log("(0,"+pct0 +"]");
            //设置抽中第1个
            luckView.luckyStart(0);
            luckyCoins = luckyPctBeens.get(0).getNums();
            luckyTable = luckyPctBeens.get(0).getTable()+"";
        } else if (gl > pct0 && gl <= (pct0 + pct1)) {
            log("("+pct0+","+(pct0+pct1)+"]");
            //设置抽中第2个
            luckView.luckyStart(1);
            luckyCoins = luckyPctBeens.get(1).getNums();
            luckyTable = luckyPctBeens.get(1).getTable()+"";
        } else if (gl > (pct0 + pct1) && gl <= (pct0 + pct1 + pct2)) {
            log("("+(pct0+pct1)+","+(pct0 + pct1 + pct2)+"]");
            //设置抽中第3个
            luckView.luckyStart(2);
            luckyCoins = luckyPctBeens.get(2).getNums();
            luckyTable = luckyPctBeens.get(2).getTable()+"";
        } else if (gl > (pct0 + pct1 + pct2) && gl <= (pct0 + pct1 + pct2 + pct3)) {
            log("("+(pct0 + pct1 + pct2)+","+(pct0 + pct1 + pct2 + pct3)+"]");
            //设置抽中第4个
            luckView.luckyStart(3);
            luckyCoins = luckyPctBeens.get(3).getNums();
            luckyTable = luckyPctBeens.get(3).getTable()+"";
        } else if (gl > (pct0 + pct1 + pct2 + pct3) && gl <= (pct0 + pct1 + pct2 + pct3 + pct4)) {
            log("("+(pct0 + pct1 + pct2 + pct3)+","+(pct0 + pct1 + pct2 + pct3 + pct4)+"]");
            //设置抽中第5个
            luckView.luckyStart(4);
            luckyCoins = luckyPctBeens.get(4).getNums();
            luckyTable = luckyPctBeens.get(4).getTable()+"";
        } else if (gl > (pct0 + pct1 + pct2 + pct3 + pct4) && gl <= (pct0 + pct1 + pct2 + pct3 + pct4 + pct5)) {
            log("("+(pct0 + pct1 + pct2 + pct3 + pct4)+","+(pct0 + pct1 + pct2 + pct3 + pct4 + pct5)+"]");
            //设置抽中第6个
            luckView.luckyStart(5);
            luckyCoins = luckyPctBeens.get(5).getNums();
            luckyTable = luckyPctBeens.get(5).getTable()+"";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled. Code 100 comes back from the video launched by the
        // result dialog and shows LuckyDownDialog2 with the last won amount. Code 101 pays for a
        // spin and starts it.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Any earlier LuckyDownDialog2 is dismissed first, so at most one is shown.
                if (luckyDownDialog2 != null) {
                    luckyDownDialog2.dismiss();
                    luckyDownDialog2 = null;
                }
                 luckyDownDialog2 = new LuckyDownDialog2(this, this, luckyCoins+"");
                luckyDownDialog2.show();
            } else if (requestCode == 101) {
                payLucky();
            }
        }
    }

    /**
     * Each of these is replaced rather than reused. The old instance is dismissed and nulled
     * before a new one is created.
     */
    LuckyDownDialog luckyDownDialog;
    LuckyDownDialog2 luckyDownDialog2;
    GetCoinDialogAnim getCoinDialogAnim;

    /**
     * Reports the drawn slice's table value with a timestamp and token. Success triggers getConfig
     * to refresh the free count and the slices; a null response or a non-200 code only shows a
     * toast.
     */
    private void submitCoin() {

        NetRequestSubscriber<LuckySubmitBeen> netRequestSubscriber = new NetRequestSubscriber<>(new NetRequestCallback<LuckySubmitBeen>(){
            @Override
            public void onSuccess(LuckySubmitBeen result) {
                super.onSuccess(result);
                if (result == null) {
                    showToast("提交失败");
                    return;
                }
                if (result.getCode() == 200) {
                    getConfig();
                }
                else {
                    showToast(result.getMessage());
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, this);
        // getApiToken is called with the user id, the key "table" and luckyTable. Element 0 of the
        // result is used as the token and element 1 as the timestamp.
        String[] params = getApiToken(getLoginUser().getResult().getId(), "table", luckyTable);
        String token = params[0];
        String timestamp = params[1];
        BaseController.sendRequest(this, netRequestSubscriber, BaseServiceUtil.createService(ApiService.class, "http://turntable-api.example/api/", getApplicationContext()).getLuckySubmit(luckyTable, timestamp, token));
    }

    /**
     * Asks the server to charge for one spin. On code 200 the spin starts directly, bypassing the
     * freeTimes checks in the start handler; otherwise the server message or "付费失败" is shown and
     * no spin starts.
     */
    private void payLucky() {
        BaseController.sendRequest(this,
                new NetRequestSubscriber<LuckyPayBeen>(new NetRequestCallback<LuckyPayBeen>() {
                    @Override
                    public void onSuccess(LuckyPayBeen result) {
                        super.onSuccess(result);
                        if (result == null) {
                            showToast("付费失败");
                            return;
                        }
                        if (result.getCode() == 200) {
                            startLucky();
                        } else {
                            showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                }, this,true, ""), BaseServiceUtil.createService(ApiService.class, "http://turntable-api.example/api/", getApplicationContext()).getLuckyPay());
    }
}
