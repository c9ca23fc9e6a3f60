/*
 * Runs a timed quiz screen with reward ads. Loading data asks the server whether a question may be
 * answered now; if so it fetches the question and shows up to four options, and otherwise a
 * Counter shows the wait and checks again when it ends. Tapping an option colours right and wrong,
 * locks the options and submits the result a second later. A successful submit checks eligibility
 * again and either toasts the coins or opens AnswerDownDialog, which leads to VedioActivity under
 * request 100; coming back with RESULT_OK opens AnswerCoinDialog, whose double action plays a
 * video ad and then requests doubled coins. A banner ad is loaded on its own track, with its width
 * cached in preferences.
 */
package com.valtanor.pedometer.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.ad.csj.InformationAd;
import com.valtanor.pedometer.ad.csj.VedioAd;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.dialog.AnswerCoinDialog;
import com.valtanor.pedometer.dialog.AnswerDownDialog;
import com.valtanor.pedometer.weight.MyFrameLayout;
import com.miderix.modle.been.AnswerDoubleBeen;
import com.miderix.modle.been.IsCanQABeen;
import com.miderix.modle.been.QuestionBeen;
import com.miderix.modle.been.SubmitQuestionBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.PreferenceUtil;

public class AnswerActivity extends BaseDataActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_click_adv)
    TextView txtClickAdv;
    @BindView(R.id.layout_ad)
    MyFrameLayout layoutAd;
    @BindView(R.id.txt_noty)
    TextView txtNoty;
    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.txt_a)
    TextView txtA;
    @BindView(R.id.txt_b)
    TextView txtB;
    @BindView(R.id.txt_c)
    TextView txtC;
    @BindView(R.id.txt_d)
    TextView txtD;
    @BindView(R.id.layout_question)
    LinearLayout layoutQuestion;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    /**
     * Letter of the correct option, taken from the question response; it defaults to "A" only
     * until the first question arrives, and getAnswerResult compares each tap against it.
     */
    private String answer = "A";
    /**
     * Text of the correct option; only the wrong-answer branch of getAnswerResult fills it, and it
     * is handed to AnswerDownDialog after a submit.
     */
    private String rightAnswer = "";//正确答案
    @Override
    public int getContentViewId() {
        return R.layout.activity_answer;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        // Created here so that doubleVedio can play a video later without creating it then.
        vedioAd = VedioAd.getInstance(this, "CSJ_VIDEO_CODE_ID");
        loadAd();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        txtQuestion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the view's own long-click
                // handling still runs after the copy.
                copyTextToClipboard(txtQuestion.getText().toString());
                return false;
            }
        });
    }

    public void copyTextToClipboard(String s){
        // Posted to the handler so the clipboard write and the toast run as a later message, not
        // inside the long-click callback.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("playerId", s);
                clipboard.setPrimaryClip(clip);
                showToast("题目已复制");
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Every question load starts here: nothing is shown and isCanGet stays false until the
        // server answers.
        isCanAnswer();
    }

    /**
     * Written by getAnswerResult and read by the delayed submit runnable, so the runnable sends
     * whatever value is set when it runs one second later.
     */
    boolean isRight = false;
    /**
     * 获取答题结果
     */
    private void getAnswerResult(TextView view, String choice) {
        // On a wrong pick the chosen view turns to the wrong background and the correct option is
        // highlighted, e.g. answer "C" with pick "A" marks A wrong and C right, and stores C's
        // text. If answer is none of A to D, nothing is highlighted and rightAnswer keeps its old
        // value.
        isRight = false;
        if (choice.equals(answer)) {
            isRight = true;
            view.setBackgroundResource(R.drawable.bg_question_r);
            view.setTextColor(Color.WHITE);
        } else {
            isRight = false;
            view.setBackgroundResource(R.drawable.bg_question_w);
            if (answer.equals("A")) {
                txtA.setBackgroundResource(R.drawable.bg_question_r);
                txtA.setTextColor(Color.WHITE);
                rightAnswer=txtA.getText().toString().trim();
            } else if (answer.equals("B")) {
                txtB.setBackgroundResource(R.drawable.bg_question_r);
                txtB.setTextColor(Color.WHITE);
                rightAnswer=txtB.getText().toString().trim();
            } else if (answer.equals("C")) {
                txtC.setBackgroundResource(R.drawable.bg_question_r);
                txtC.setTextColor(Color.WHITE);
                rightAnswer=txtC.getText().toString().trim();
            } else if (answer.equals("D")) {
                txtD.setBackgroundResource(R.drawable.bg_question_r);
                txtD.setTextColor(Color.WHITE);
                rightAnswer=txtD.getText().toString().trim();
            }
        }
        // Locking all options before the delay keeps a second tap from starting another submit
        // while the first is pending; every failure path of submitAnswer unlocks them again.
        setTextEnable(false);
        //延迟提交
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRight) {
                    submitAnswer("correct");
                } else {
                    submitAnswer("error");
                }
            }
        }, 1000);
    }

    AnswerDownDialog answerDownDialog;
    /**
     * Remembers whether the last submit was correct so AnswerCoinDialog, opened later from
     * onActivityResult, can show the matching result.
     */
    boolean isAnswerRight=true;
    /**
     * Coins from the last successful submit, kept as a string for AnswerCoinDialog; it stays "0"
     * until a submit succeeds.
     */
    String answerCoins="0";
    /**
     * 提交答题
     */
    private void submitAnswer(final String status) {
        showgetCoinLoading();
        NetRequestSubscriber subscriber = new NetRequestSubscriber<>(new NetRequestCallback<SubmitQuestionBeen>() {
            @Override
            public void onSuccess(SubmitQuestionBeen submitQuestionBeen) {
                super.onSuccess(submitQuestionBeen);
                disgetCoinLoading();
                // A null body or a non-200 code unlocks the options so the same question can be
                // answered again; only a 200 moves on.
                if (submitQuestionBeen == null) {
                    setTextEnable(true);
                    return;
                }
                if (submitQuestionBeen.getCode() != 200) {
                    setTextEnable(true);
                    showToast(submitQuestionBeen.getMessage());
                } else {
                    disgetCoinLoading();
                    // Checking eligibility again right after a success either loads the next
                    // question or, if the server reports a wait, switches to the countdown.
                    isCanAnswer();
                    String start="";
                    if(status.equals("correct")){
                        isAnswerRight=true;
                        start="回答正确 恭喜得到";
                    }else{
                        isAnswerRight=false;
                        start="回答错误 只得到";
                    }
                    answerCoins=submitQuestionBeen.getResult().getTu_money()+"";
                    // Without ads there is no video path, so the result is a plain toast built
                    // from the prefix and the coin count.
                    if(isShowAd()){
                        answerDownDialog = new AnswerDownDialog(AnswerActivity.this, AnswerActivity.this, submitQuestionBeen.getResult().getTu_money() + "", start,rightAnswer,getLoginUser().getResult().getId(), new AnswerDownDialog.DialogCallBack() {
                            @Override
                            public void getCoin(int pos) {
                                Intent intent = new Intent(AnswerActivity.this, VedioActivity.class);
                                intent.putExtra("num", pos);
                                // Request code 100 is the one onActivityResult matches to open the
                                // coin dialog.
                                startActivityForResult(intent, 100);
                            }
                        });
                        answerDownDialog.show();
                    }else{
                        showToast(start+answerCoins+"金币");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setTextEnable(true);
                disgetCoinLoading();
                showToast(e.getLocalizedMessage());
            }
        }, this);
        // getApiToken returns the token at index 0 and the nonce at index 1, signed for the "qa"
        // action; the double-coin request uses "qa_multiple" instead.
        String[] tokens = getApiToken(getLoginUser().getResult().getId(), "qa");
        String token = tokens[0];
        String nonce = tokens[1];
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://server.example/api/", this).submitAnswer(status, nonce, token));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 100 goes on; a cancelled video or any other request
        // code shows no coin dialog.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Any earlier coin dialog is dismissed and dropped first, so two dialogs are never
                // stacked when the video returns more than once.
                if (answerCoinDialog != null) {
                    answerCoinDialog.dismiss();
                    answerCoinDialog = null;
                }
                isCanAnswer();
                answerCoinDialog = new AnswerCoinDialog(AnswerActivity.this, this, answerCoins, getLoginUser().getResult().getId(), isAnswerRight, new AnswerCoinDialog.DialogCallBack() {
                    @Override
                    public void doubleCoin() {
                        //点击了播放视频
                        doubleVedio();
                    }
                });
                answerCoinDialog.show();
            }
        }
    }

    /**
     * 广告双倍
     */
    private void doubleVedio() {

        showgetCoinLoading();
        User.UserData result = getLoginUser().getResult();
        // When playback finishes, playState asks for doubled coins and ignores both isSuccess and
        // coins. The other callbacks handle showing the ad, taps inside it and load errors.
        vedioAd.playAd(50, result.getId(), "GDT_VIDEO_POS_ID", AnswerActivity.this, new VedioAd.PlayCallBack() {
            @Override
            public void playState(boolean isSuccess, int coins) {
                dismissToastTimer();
                showgetCoinLoading();
                answerDoubleCoin();
            }

            @Override
            public void showState(boolean isShow) {
                if(isShow){
                    if(AnswerActivity.this==null){
                        return;
                    }
                    // The extra download reward hint is offered only when isYestodayActive is
                    // true; otherwise showing the video changes nothing here.
                    if(!isYestodayActive()){
                        return;
                    }
                    // The coin dialog is dismissed while the video is on screen; answerDoubleCoin
                    // dismisses it again after the request.
                    if(answerCoinDialog!=null){
                        answerCoinDialog.dismiss();
                    }
                    // After two seconds of playback it checks whether the "video8" click reward is
                    // still open, and only then shows the long toast with the coin amount.
                    sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(AnswerActivity.this==null){
                                return;
                            }
                            isCanClickVedioCoin("video8", new IsCanClickVedioCallBack() {
                                @Override
                                public void isCanClick(boolean canClick, String coins) {
                                    if(canClick){
                                        showLongToast("点击视频内按钮下载广告可额外获取"+coins+"金币");
                                    }
                                }
                            });
                        }
                    },2000);

                }
            }

            @Override
            public void clickVedio() {
                if(!isYestodayActive()){
                    return;
                }
                dismissToastTimer();
                // A tap inside the video claims the "video8" click reward under the "video" type
                // with no follow-up callback.
                getClickCoin("video", "video8",null);
            }

            @Override
            public void erro(String s) {
                disgetCoinLoading();
                // An empty error message falls back to a generic retry text; otherwise the ad's
                // own message is shown with the retry suffix.
                if (TextUtils.isEmpty(s)) {
                    showToast("视频获取失败,请稍后再试");
                } else {
                    showToast(s + ",请稍后再试");
                }
            }
        },false);
    }

    /**
     * 答题双倍金币
     */
    private void answerDoubleCoin() {
        showgetCoinLoading();
        NetRequestSubscriber subscriber = new NetRequestSubscriber<>(new NetRequestCallback<AnswerDoubleBeen>() {
            @Override
            public void onSuccess(AnswerDoubleBeen answerDoubleBeen) {
                super.onSuccess(answerDoubleBeen);

                disgetCoinLoading();
                // The coin dialog is closed on success and on error alike, because the request
                // ends the double-coin step whatever the outcome.
                if (answerCoinDialog != null) {
                    answerCoinDialog.dismiss();
                }
                if (answerDoubleBeen == null) {
                    return;
                }
                if (answerDoubleBeen.getCode() != 200) {
                    showToast(answerDoubleBeen.getMessage());
                } else {
                    AnswerDoubleBeen.Result result = answerDoubleBeen.getResult();
                    // A 200 response with no result object still shows the server message and no
                    // coin amount.
                    if (result == null) {
                        showToast(answerDoubleBeen.getMessage());
                        return;
                    }
                    showToast("恭喜获得" + result.getTu_money() + "金币");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                disgetCoinLoading();
                if (answerCoinDialog != null) {
                    answerCoinDialog.dismiss();
                }
            }
        }, this);
        String[] tokens = getApiToken(getLoginUser().getResult().getId(), "qa_multiple");
        String token = tokens[0];
        String nonce = tokens[1];
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://server.example/api/", this).getAnswerDouble(nonce, token));
    }

    @OnClick({R.id.img_back, R.id.txt_a, R.id.txt_b, R.id.txt_c, R.id.txt_d})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_a:
                // isCanGet is true only after the server has allowed an answer, so taps during the
                // countdown, or before the first check returns, only show the wait message.
                if(!isCanGet){
                    showToast("还没到答题时间,再等等");
                    return;
                }
                getAnswerResult(txtA, "A");
                break;
            case R.id.txt_b:
                if(!isCanGet){
                    showToast("还没到答题时间,再等等");
                    return;
                }
                getAnswerResult(txtB, "B");
                break;
            case R.id.txt_c:
                if(!isCanGet){
                    showToast("还没到答题时间,再等等");
                    return;
                }
                getAnswerResult(txtC, "C");
                break;
            case R.id.txt_d:
                if(!isCanGet){
                    showToast("还没到答题时间,再等等");
                    return;
                }
                getAnswerResult(txtD, "D");
                break;
        }
    }

    /**
     * 设置答案选项是否可点击
     */
    private void setTextEnable(boolean isEnable) {
        // Both enabled and clickable are set, so a disabled option neither looks active nor
        // receives the ButterKnife click.
        txtA.setEnabled(isEnable);
        txtA.setClickable(isEnable);
        txtB.setEnabled(isEnable);
        txtB.setClickable(isEnable);
        txtC.setEnabled(isEnable);
        txtC.setClickable(isEnable);
        txtD.setEnabled(isEnable);
        txtD.setClickable(isEnable);
    }
    AnswerCoinDialog answerCoinDialog;
    /**
     * Starts false so no option can be submitted until isCanAnswer reports can_get equal to 1.
     */
    boolean isCanGet=false;
    /**
     * 是否能够答题
     */
    private void isCanAnswer() {
        showgetCoinLoading();
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<IsCanQABeen>() {
            @Override
            public void onSuccess(IsCanQABeen isCanQABeen) {
                super.onSuccess(isCanQABeen);
                disgetCoinLoading();
                if (isCanQABeen == null) {
                    return;
                }
                // A non-200 reply closes the whole screen after the toast, while a null body only
                // hides the loading indicator and leaves the screen as it is.
                if (isCanQABeen.getCode() != 200) {
                    showToast(isCanQABeen.getMessage());
                    finish();
                } else {
                    disgetCoinLoading();
                    IsCanQABeen.Result result = isCanQABeen.getResult();
                    // Only can_get equal to 1 opens a question; any other value shows the notice
                    // in red and starts a countdown.
                    if (result.getCan_get()==1) {
                        //可以领取
                        isCanGet=true;
                        //请求答题接口
                        getQuestionData();
                        txtNoty.setVisibility(View.GONE);
                        layoutQuestion.setVisibility(View.VISIBLE);
                    } else {
                        txtNoty.setVisibility(View.VISIBLE);
                        layoutQuestion.setVisibility(View.GONE);
                        txtNoty.setTextColor(getResources().getColor(R.color.tt_skip_red));
                       //倒计时
                        isCanGet=false;
                        // The countdown value is treated as seconds and turned into milliseconds
                        // for Counter, with one tick each second; e.g. 90 becomes 90000 ms.
                        int ms = result.getCountdown();
                        // An old timer is cancelled first so two counters never write to txtNoty
                        // or call isCanAnswer twice.
                        if (counter != null) {
                            counter.cancel();
                            counter = null;
                        }
                        counter = new Counter(ms * 1000, 1000);
                        counter.start();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                disgetCoinLoading();
                showToast(e.getLocalizedMessage());
            }
        }, this), BaseServiceUtil.createService(ApiService.class, "http://server.example/api/", this).getIsCanAnswer());


    }

    /**
     * 获取题目数据
     */
    private void getQuestionData() {
        showgetCoinLoading();
        BaseController.sendRequest(this, new NetRequestSubscriber<QuestionBeen>(new NetRequestCallback<QuestionBeen>() {
            @Override
            public void onSuccess(QuestionBeen questionBeen) {
                super.onSuccess(questionBeen);
                disgetCoinLoading();
                if (questionBeen == null) {
                    return;
                }
                if (questionBeen.getCode() != 200) {
                    showToast(questionBeen.getMessage());
                } else {
                    disgetCoinLoading();
                    QuestionBeen.Result result = questionBeen.getResult();
                    String question = result.getQuestion();
                    // The correct letter is kept for getAnswerResult, and the options are unlocked
                    // for the new question.
                    answer = result.getAnswer();
                    setTextEnable(true);
                    // The previous answer left right or wrong backgrounds and white text on some
                    // options, so all four go back to the neutral style before the new text is
                    // set.
                    for (TextView t : new TextView[]{txtA, txtB, txtC, txtD}) {
                        t.setBackgroundResource(R.drawable.bg_question_n);
                        t.setTextColor(Color.parseColor("#333333"));
                    }
                    txtQuestion.setText(question);
                    // An option with empty text is hidden, so a question with three choices shows
                    // only A to C and the hidden view cannot be tapped.
                    if (!isEmpty(result.getAnswerA())) {
                        txtA.setVisibility(View.VISIBLE);
                        txtA.setText(result.getAnswerA());
                    } else {
                        txtA.setVisibility(View.GONE);
                    }
                    if (!isEmpty(result.getAnswerB())) {
                        txtB.setVisibility(View.VISIBLE);
                        txtB.setText(result.getAnswerB());
                    } else {
                        txtB.setVisibility(View.GONE);
                    }
                    if (!isEmpty(result.getAnswerC())) {
                        txtC.setVisibility(View.VISIBLE);
                        txtC.setText(result.getAnswerC());
                    } else {
                        txtC.setVisibility(View.GONE);
                    }
                    if (!isEmpty(result.getAnswerD())) {
                        txtD.setVisibility(View.VISIBLE);
                        txtD.setText(result.getAnswerD());
                    } else {
                        txtD.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                disgetCoinLoading();
                showToast(e.getLocalizedMessage());
            }
        }, this), BaseServiceUtil.createService(ApiService.class, "http://server.example/api/", this).getQuestion());
    }

    /**
     * A countdown that writes the remaining wait into txtNoty as hours, minutes and seconds on
     * each tick and checks eligibility again when it ends.
     */
    class Counter extends CountDownTimer {
        public Counter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Under a minute, 45 shows as 00:00:45; under an hour, 90 gives a remainder of 30 and
            // 1 minute, shown as 00:01:30. From an hour up, 3725 gives 1 hour and a remainder of
            // 125, which splits into 2 minutes and 5 seconds, shown as 01:02:05.
            secondsLeft = millisUntilFinished / 1000;
            if (secondsLeft < SECONDS_PER_MINUTE) {
                txtNoty.setText("00:00:" + (secondsLeft < 10 ? "0" + secondsLeft : secondsLeft) + "后可再次答题");
            } else if (secondsLeft < SECONDS_PER_HOUR) {
                remainder = secondsLeft % SECONDS_PER_MINUTE;
                wholeUnits = secondsLeft / SECONDS_PER_MINUTE;
                if (remainder == 0) {
                    txtNoty.setText("00:" + (wholeUnits < 10 ? "0" + wholeUnits : wholeUnits) + ":00后可再次答题");
                } else {
                    txtNoty.setText("00:" + (wholeUnits < 10 ? "0" + wholeUnits : wholeUnits) + ":" + (remainder < 10 ? "0" + remainder : remainder) + "后可再次答题");
                }
            } else {
                remainder = secondsLeft % SECONDS_PER_HOUR;
                wholeUnits = secondsLeft / SECONDS_PER_HOUR;
                if (remainder == 0) {
                    // A whole number of hours takes this branch, e.g. 7200 shows as 02:00:00.
                    txtNoty.setText("0" + secondsLeft / SECONDS_PER_HOUR + ":00:00后可再次答题");
                } else {
                    if (remainder < SECONDS_PER_MINUTE) {
                        txtNoty.setText((wholeUnits < 10 ? "0" + wholeUnits : wholeUnits) + ":00:" + (remainder < 10 ? "0" + remainder : remainder) + "后可再次答题");
                    } else {
                        secondsPart = remainder % SECONDS_PER_MINUTE;
                        minutesPart = remainder / SECONDS_PER_MINUTE;
                        if (secondsPart == 0) {
                            txtNoty.setText((wholeUnits < 10 ? "0" + wholeUnits : wholeUnits) + ":" + (minutesPart < 10 ? "0" + minutesPart : minutesPart) + ":00后可再次答题");
                        } else {
                            txtNoty.setText((wholeUnits < 10 ? "0" + wholeUnits : wholeUnits) + ":" + (minutesPart < 10 ? "0" + minutesPart : minutesPart) + ":" + (secondsPart < 10 ? "0" + secondsPart : secondsPart) + "后可再次答题");
                        }
                    }

                }
            }

        }

        @Override
        public void onFinish() {
            // isCanAnswer runs first and then the finished timer is released; if the server still
            // reports a wait, isCanAnswer builds a new Counter.
            isCanAnswer();
            if (counter != null) {
                counter.cancel();
                counter = null;
            }
        }
    }

    Counter counter;
    /**
     * Scratch values for onTick, kept as fields and overwritten on every tick, so they mean
     * nothing between ticks.
     */
    private long secondsLeft = 0;
    private long remainder = 0;
    private long secondsPart = 0;
    private long wholeUnits = 0;
    private long minutesPart = 0;
    private static final int SECONDS_PER_HOUR = 3600;    // === 一小时
    private static final int SECONDS_PER_MINUTE = 60;      // === 一分钟
    GetCoinDialogAnim getCoinDialogAnim;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick from writing to views, and onFinish from calling
        // isCanAnswer, after the activity is destroyed.
        if (counter != null) {
            counter.cancel();
            counter = null;
        }
        if(informationAd!=null){
            informationAd.destoryAd();
        }
        if(getCoinDialogAnim!=null){
            getCoinDialogAnim.stop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    int adWidth = 0;
    InformationAd informationAd;
    VedioAd vedioAd;

    private void loadAd() {
        // With ads off, no banner is loaded, no listener is set and the click reward hint never
        // appears.
        if(!isShowAd()){
            return;
        }
        int width = PreferenceUtil.getPrefrenceInt("qa_ad_width", this);
        // A width of 0 means none is cached yet. The load waits one second so layoutAd has been
        // measured, then saves its width, so later visits load at once with the stored value.
        if (width == 0) {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adWidth = layoutAd.getLayoutWidth();
                    PreferenceUtil.setPrefrenceInt("qa_ad_width", adWidth, AnswerActivity.this);
                    informationAd = InformationAd.getInstance(AnswerActivity.this).loadAd(layoutAd, adWidth, 0, "CSJ_BANNER_CODE_ID", "GDT_BANNER_POS_ID", 0);
                    setListener();
                }
            }, 1000);
        } else {
            informationAd = InformationAd.getInstance(this).loadAd(layoutAd, width, 0, "CSJ_BANNER_CODE_ID", "GDT_BANNER_POS_ID", 0);
            // setListener needs informationAd, so it runs only after loadAd has returned in both
            // branches.
            setListener();
        }
    }

    /**
     * 设置广告监听
     */
    private void setListener() {
        // If isYestodayActive is false, no listener is attached, so the banner shows with no
        // reward hint or click reward.
        if(!isYestodayActive()){
            return;
        }
        informationAd.setAdListener(new InformationAd.AdloadCallBack() {
            @Override
            public void result(boolean result) {
                // A successful load creates the hint animation once and checks whether the banner
                // click reward is still open.
                if (result) {
                    if(getCoinDialogAnim==null){
                        getCoinDialogAnim=GetCoinDialogAnim.getInstance();
                    }
                    isCanClickAdv();
                }
            }

            @Override
            public void removeAd() {
                // When the banner is removed, the hint is stopped and hidden so it never points at
                // an empty ad slot.
                if(getCoinDialogAnim!=null){
                    getCoinDialogAnim.stop();
                }
                txtClickAdv.setVisibility(View.GONE);
            }

            @Override
            public void clickAd() {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The click reward is claimed as type "banner" with key "banner5"; on
                        // success the check runs again, so the hint is hidden or updated once the
                        // reward is used up.
                        getClickCoin("banner", "banner5",new GetClickAdvCoinCallBack() {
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

    private void isCanClickAdv() {
        // Shows the hint with the coin amount and starts its animation when the "banner5" reward
        // is open; otherwise the hint is hidden. The animation exists only after a successful
        // banner load.
        isCanClickBannerCoin("banner5", new IsCanClickCallBack() {
            @Override
            public void isCanClick(boolean canClick, String coins) {
                if (canClick) {
                    txtClickAdv.setText("点击下方广告可获取" + coins + "金币");
                    txtClickAdv.setVisibility(View.VISIBLE);
                    if(getCoinDialogAnim!=null){
                        getCoinDialogAnim.start(txtClickAdv);
                    }
                } else {
                    txtClickAdv.setVisibility(View.GONE);
                }
            }
        });

    }
}
