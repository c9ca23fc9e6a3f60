/*
 * Runs the earning-tasks page. refreshAll takes the cached user, shows the balance, and sends one
 * state request per task group; each answer sets the state of an ItemTaskView row. All row buttons
 * share one listener that calls onTaskClick, which either opens a task screen or sends a reward
 * claim. A successful claim stores rewardCoin, asks MainActivity for fresh user info and reloads
 * the rows; the UserInfoEvent that comes back updates the balance and shows the reward dialog.
 * Callbacks, timers and ad listeners can outlive the view, so they check a view field such as
 * viewRead or txtCoin for null before touching views.
 */
package com.valtanor.pedometer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.iBookStar.views.YmConfig;
import com.miderix.modle.been.BindPhoneCoinBeen;
import com.miderix.modle.been.BindWechatCoinBeen;
import com.miderix.modle.been.CanShakeBeen;
import com.miderix.modle.been.CheckPhoneWechatCoinBeen;
import com.miderix.modle.been.FullVedioBeen;
import com.miderix.modle.been.IsCanFullVedioBeen;
import com.miderix.modle.been.IsCanQABeen;
import com.miderix.modle.been.RankMoneyYestedayBeen;
import com.miderix.modle.been.RankYestedayBeen;
import com.miderix.modle.been.ReadCoinBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.been.VedioCoinBeen;
import com.miderix.modle.been.VedioDownBeen;
import com.miderix.modle.been.YesterdayRunkStepBeen;
import com.miderix.modle.been.YestodayRunkMoneyBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.AnswerActivity;
import com.valtanor.pedometer.activity.BindPhoneActivity;
import com.valtanor.pedometer.activity.BindWxActivity;
import com.valtanor.pedometer.activity.CircleTurntableActivity;
import com.valtanor.pedometer.activity.MainActivity;
import com.valtanor.pedometer.activity.ShakeActivity;
import com.valtanor.pedometer.activity.ShareActivity;
import com.valtanor.pedometer.activity.VedioActivity;
import com.valtanor.pedometer.activity.WebActivity;
import com.valtanor.pedometer.ad.csj.InformationAd;
import com.valtanor.pedometer.ad.csj.VedioAd;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
import com.valtanor.pedometer.base.BaseDataFragment;
import com.valtanor.pedometer.been.UserInfoEvent;
import com.valtanor.pedometer.constants.AdConstance;
import com.valtanor.pedometer.constants.CoinConstance;
import com.valtanor.pedometer.constants.PreferenceConstance;
import com.valtanor.pedometer.dialog.GetCoinSuccessNoDoubleDialog;
import com.valtanor.pedometer.weight.ItemTaskView;
import com.valtanor.pedometer.weight.MyFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

/**
 * 赚钱任务页: balance, the task rows with their states from the server, and a banner with a click
 * reward. Views are injected by MakeMoneyFragment2_ViewBinding.
 */
public class MakeMoneyFragment2 extends BaseDataFragment {
    /**
     * Each row's state button carries its own row as a tag, which is how onTaskClick tells the
     * rows apart.
     */
    ItemTaskView viewRead;
    ItemTaskView viewLucky;
    ItemTaskView viewShake;
    ItemTaskView viewAnswer;
    ItemTaskView viewYesterdayStep;
    ItemTaskView viewYesterdayCoin;
    ItemTaskView viewVedio;
    ItemTaskView viewShare;
    ItemTaskView viewPhone;
    ItemTaskView viewWechat;
    ItemTaskView viewVedioLong;
    View viewTop;
    TextView txtZqgl;
    TextView txtCoin;
    TextView txtMoney;
    LinearLayout layoutMain;
    SwipeRefreshLayout swip;
    MyFrameLayout layoutAd;
    TextView txtClickAdv;
    LinearLayout layoutAd1;

    /**
     * Every ApiService call on this page is built against this root, through service().
     */
    private static final String BASE_URL = "https://api.pedometer.example/api/";
    /**
     * Request code checked in onActivityResult, so that only a return from VedioActivity triggers
     * the short-video claim.
     */
    private static final int REQUEST_VEDIO = 201;
    /**
     * Coin amounts shown on the two video rows; playVedio also passes them to the ad player.
     */
    private static final int VEDIO_COIN = 50, FULL_VEDIO_COIN = 80;

    /**
     * The last user taken from getUser or from a UserInfoEvent. refreshAll stops while it or its
     * result is null, and every claim reads the user id from it.
     */
    User user;
    VedioAd vedioAd;
    InformationAd informationAd;
    GetCoinDialogAnim getCoinDialogAnim;
    /**
     * Countdowns running on the shake and quiz rows. They are kept so a new state answer can
     * cancel the old timer, and so onDestroyView can stop both.
     */
    CountDownTimer shakeTimer, answerTimer;
    /**
     * Coins of the last task reward, shown once the balance has been refreshed.
     */
    String rewardCoin;

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_make_money2;
    }

    @Override
    public void initView() {
        super.initView();
        initKnife();
        swip.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // The refresh spinner scales in, starting 10 px above the top and resting 100 px down.
        swip.setProgressViewOffset(true, -10, 100);
        // These are static titles and coin amounts. The description and button text are replaced
        // later by the server answers.
        viewRead.setData(R.drawable.icon_task_read, "看小说赚金币", "阅读小说即可获得金币", 200, 0);
        viewLucky.setData(R.drawable.icon_task_lucky, "幸运大转盘", "每日免费抽奖,最高可得500金币", 500, 0);
        viewShake.setData(R.drawable.icon_task_shake, "摇一摇", "摇一摇领取金币", 50, 0);
        viewAnswer.setData(R.drawable.icon_task_answer, "答题赚金币", "答对题目即可获得金币", 30, 0);
        viewYesterdayStep.setData(R.drawable.icon_task_rank, "昨日步数排行奖励", "昨日步数排行榜上榜即可领取", 500, 3);
        viewYesterdayCoin.setData(R.drawable.icon_task_rank, "昨日金币排行奖励", "昨日金币排行榜上榜即可领取", 500, 3);
        viewVedio.setData(R.drawable.icon_task_vedio, "看视频赚金币", "观看完整视频即可获得金币", VEDIO_COIN, 0);
        viewVedioLong.setData(R.drawable.icon_task_vedio, "看全屏视频赚金币", "观看完整全屏视频即可获得金币", FULL_VEDIO_COIN, 0);
        viewShare.setData(R.drawable.icon_task_share, "分享赚金币", "分享给微信好友或朋友圈", 30, 0);
        viewPhone.setData(R.drawable.icon_task_phone, "绑定手机号", "绑定手机号即可领取", 200, 0);
        viewWechat.setData(R.drawable.icon_task_wechat, "绑定微信", "绑定微信即可领取", 200, 0);
        viewWechat.HideLine();
        // The video player is created once with the CSJ id; playVedio then passes the GDT id on
        // each play.
        vedioAd = VedioAd.getInstance(getActivity(), AdConstance.CSJ_TASK_VEDIO_AD);
    }

    @Override
    public void initData() {
        super.initData();
        refreshAll();
        loadAd();
    }

    /**
     * When no one is logged in, no request runs whose Callback.onFinish would stop the spinner, so
     * the spinner is stopped here.
     */
    private void refreshAll() {
        user = getUser();
        if (user == null || user.getResult() == null) {
            swip.setRefreshing(false);
            return;
        }
        showBalance();
        // These requests run in parallel and fill rows independently, so a failure in one leaves
        // the other rows as they were.
        getReadState();
        getShakeState();
        getAnswerState();
        getYesterdayState();
        getVedioState();
        getPhoneWechatState();
    }

    private void showBalance() {
        String coin = user.getResult().getWallet_balance_fee();
        // An empty balance is shown as "0" so that parseDouble always gets a number.
        if (TextUtils.isEmpty(coin)) coin = "0";
        txtCoin.setText(coin);
        txtMoney.setText("≈" + CoinConstance.coinTomoney(Double.parseDouble(coin)) + "元");
    }

    @Override
    public void initListener() {
        super.initListener();
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAll();
                // the balance comes back through UserInfoEvent
                getParentActivity().getUserInfo(MainActivity.NORMAL_REFRESH);
            }
        });
        txtZqgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("tittle", "赚钱攻略");
                intent.putExtra("url", "http://pedometer.example/gonglve");
                startActivity(intent);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are throttled through isFastClick with a 1000 ms window, so one quick
                // double press cannot send two claims.
                if (!isFastClick(1000)) return;
                if (!isLogin()) {
                    showLoginDialog();
                    return;
                }
                // The user is read again here, because refreshAll may not have run since the last
                // login.
                user = getUser();
                onTaskClick(view);
            }
        };
        for (ItemTaskView v : new ItemTaskView[]{viewRead, viewLucky, viewShake, viewAnswer, viewYesterdayStep,
                viewYesterdayCoin, viewVedio, viewVedioLong, viewShare, viewPhone, viewWechat}) {
            // The tag lets the one shared listener find the row behind whichever button was
            // pressed.
            v.getStateBtn().setTag(v);
            v.setListener(listener);
        }
    }

    private void onTaskClick(View btn) {
        // The row comes from the tag set in initListener. Only the phone and wechat branches use
        // state: 1 sends the claim, and any other value opens the binding screen.
        ItemTaskView view = (ItemTaskView) btn.getTag();
        int state = view.getTextState();
        String userId = user.getResult().getId();
        if (view == viewRead) {
            YmConfig.setTitleBarColors(Color.WHITE, Color.BLACK);
            YmConfig.setOutUserId(userId);
            YmConfig.openReader();
        } else if (view == viewLucky) {
            startActivity(new Intent(getActivity(), CircleTurntableActivity.class));
        } else if (view == viewShake) {
            startActivity(new Intent(getActivity(), ShakeActivity.class));
        } else if (view == viewAnswer) {
            startActivity(new Intent(getActivity(), AnswerActivity.class));
        } else if (view == viewYesterdayStep) {
            // getApiToken builds a pair for the named endpoint key; the service takes element 1
            // before element 0. The step-rank row and the coin-rank row use different keys and
            // different endpoints.
            String[] t = getApiToken(userId, "rank_yesterday_money");
            claim(service().getYesterdayMoney(t[1], t[0]));
        } else if (view == viewYesterdayCoin) {
            String[] t = getApiToken(userId, "get_rank_money_yesterday");
            claim(service().getYesterdayMoney2(t[1], t[0]));
        } else if (view == viewVedio || view == viewVedioLong) {
            // Both video rows go through playVedio; the flag picks the full-screen flow.
            playVedio(view == viewVedioLong);
        } else if (view == viewShare) {
            startActivity(new Intent(getActivity(), ShareActivity.class));
        } else if (view == viewPhone) {
            if (state == 1) {
                String[] t = getApiToken(userId, "bind_phone");
                claim(service().bindPhoneCoin(t[1], t[0]));
            } else {
                startActivity(new Intent(getActivity(), BindPhoneActivity.class));
            }
        } else if (view == viewWechat) {
            if (state == 1) {
                String[] t = getApiToken(userId, "bind_wechat");
                claim(service().bindWechatCoin(t[1], t[0]));
            } else {
                startActivity(new Intent(getActivity(), BindWxActivity.class));
            }
        }
    }

    private ApiService service() {
        // A new service is created on every call.
        return BaseServiceUtil.createService(ApiService.class, BASE_URL, getActivity().getApplicationContext());
    }

    /**
     * Sends a reward request. Every reward bean answers code, message and result.tu_money.
     */
    private void claim(Observable<?> observable) {
        // The loading dialog shown here is hidden again in onFinish.
        showgetCoinLoading();
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // Nothing is shown or requested once the fragment has left its activity.
                if (o == null || isActivityNull()) return;
                String coin = rewardOf(o);
                // null means the answer was not a success, and rewardOf has already shown the
                // reason.
                if (coin == null) return;
                // The coins wait in rewardCoin until the UserInfoEvent marked as a task success
                // arrives in refreshData, which shows them in the reward dialog.
                rewardCoin = coin;
                getParentActivity().getUserInfo(MainActivity.TASK_SUCCESS);
                refreshAll();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("领取失败,请稍后再试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                disgetCoinLoading();
            }
        }, getActivity()), observable);
    }

    /**
     * Returns the coins of a reward answer, or null (with the server's message shown) when the
     * answer is not a success.
     */
    private String rewardOf(Object o) {
        // The six reward beans have the same fields but no shared type here, so each one is
        // matched with instanceof. An unknown type returns null without a toast.
        int code;
        String msg;
        Object coin = null;
        if (o instanceof VedioCoinBeen) {
            VedioCoinBeen b = (VedioCoinBeen) o;
            code = b.getCode(); msg = b.getMessage();
            if (b.getResult() != null) coin = b.getResult().getTu_money();
        } else if (o instanceof FullVedioBeen) {
            FullVedioBeen b = (FullVedioBeen) o;
            code = b.getCode(); msg = b.getMessage();
            if (b.getResult() != null) coin = b.getResult().getTu_money();
        } else if (o instanceof BindPhoneCoinBeen) {
            BindPhoneCoinBeen b = (BindPhoneCoinBeen) o;
            code = b.getCode(); msg = b.getMessage();
            if (b.getResult() != null) coin = b.getResult().getTu_money();
        } else if (o instanceof BindWechatCoinBeen) {
            BindWechatCoinBeen b = (BindWechatCoinBeen) o;
            code = b.getCode(); msg = b.getMessage();
            if (b.getResult() != null) coin = b.getResult().getTu_money();
        } else if (o instanceof RankYestedayBeen) {
            RankYestedayBeen b = (RankYestedayBeen) o;
            code = b.getCode(); msg = b.getMessage();
            if (b.getResult() != null) coin = b.getResult().getTu_money();
        } else if (o instanceof RankMoneyYestedayBeen) {
            RankMoneyYestedayBeen b = (RankMoneyYestedayBeen) o;
            code = b.getCode(); msg = b.getMessage();
            if (b.getResult() != null) coin = b.getResult().getTu_money();
        } else {
            return null;
        }
        // For example, code 200 with tu_money 50 shows "恭喜您获得50金币" and returns "50". Code 400 with
        // an empty message shows "领取失败" and returns null.
        if (code != 200 || coin == null) {
            showToast(TextUtils.isEmpty(msg) ? "领取失败" : msg);
            return null;
        }
        showToast("恭喜您获得" + coin + "金币");
        // Concatenation turns tu_money into text, whatever its type.
        return "" + coin;
    }

    boolean isFullVedio;

    private void playVedio(final boolean full) {
        isFullVedio = full;
        showgetCoinLoading();
        // The coin amount for the chosen row, the user id and the GDT id go to the player. Its
        // callbacks hide the loading dialog again.
        vedioAd.playAd(full ? FULL_VEDIO_COIN : VEDIO_COIN, user.getResult().getId(), AdConstance.GDT_TASK_VEDIO_AD, getActivity(), new VedioAd.PlayCallBack() {
            @Override
            public void playState(boolean isLookOver, int coin) {
                disgetCoinLoading();
                if (isActivityNull()) return;
                // The full-screen video claims right away. The short video first opens
                // VedioActivity with the coin count, and claims only when that screen returns
                // RESULT_OK.
                if (full) {
                    String[] t = getApiToken(user.getResult().getId(), "screen_video");
                    claim(service().getFullVedioCoin(t[1], t[0]));
                } else {
                    Intent intent = new Intent(getActivity(), VedioActivity.class);
                    intent.putExtra("num", coin);
                    startActivityForResult(intent, REQUEST_VEDIO);
                }
            }

            @Override
            public void erro(String msg) {
                disgetCoinLoading();
                showToast(TextUtils.isEmpty(msg) ? "视频获取失败,请稍后再试" : msg + ",请稍后再试");
            }

            @Override
            public void clickVedio() {
                // A click on the video ad earns extra coins only for users active yesterday. No
                // follow-up callback is passed.
                if (!isYestodayActive()) return;
                getClickCoin("video", "video1", null);
            }

            @Override
            public void showState(boolean isShow) {
            }
        }, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, so that backing out of VedioActivity, or any other result, never
        // sends a claim.
        if (requestCode == REQUEST_VEDIO && resultCode == Activity.RESULT_OK) {
            String[] t = getApiToken(user.getResult().getId(), "video");
            claim(service().getVedioCoin(t[1], t[0]));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(UserInfoEvent userInfoEvent) {
        // Events can arrive after the view is gone, or with an empty user; both cases are ignored.
        if (txtCoin == null || userInfoEvent.getUser() == null || userInfoEvent.getUser().getResult() == null) return;
        user = userInfoEvent.getUser();
        showBalance();
        // The dialog is shown once and rewardCoin is cleared. For example, after a claim of "50",
        // the TASK_SUCCESS event shows the dialog with 50, and later refresh events only update
        // the balance.
        if (userInfoEvent.isTaskSuccess() && rewardCoin != null && !isActivityNull()) {
            new GetCoinSuccessNoDoubleDialog(getParentActivity(), getActivity(), rewardCoin, user.getResult().getId()).show();
            rewardCoin = null;
        }
    }

    /**
     * Shared handling for the row-state requests. Bodies are dropped when they are null or when
     * the view is gone, and the spinner is stopped when each request ends, so it disappears as
     * soon as the first of the eight finishes.
     */
    private abstract class Callback<T> extends NetRequestCallback<T> {
        @Override
        public void onSuccess(T t) {
            super.onSuccess(t);
            if (t != null && viewRead != null) result(t);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (swip != null) swip.setRefreshing(false);
        }

        abstract void result(T t);
    }

    private <T> void request(Callback<T> callback, Observable<T> observable) {
        BaseController.sendRequest(this, new NetRequestSubscriber<T>(callback, getActivity()), observable);
    }

    private void getReadState() {
        request(new Callback<ReadCoinBeen>() {
            @Override
            void result(ReadCoinBeen b) {
                // Only the description changes, showing today's reading coins; the row state stays
                // as it is.
                if (b.getCode() == 200 && b.getResult() != null)
                    viewRead.setData(R.drawable.icon_task_read, "看小说赚金币", "今日阅读已获得" + b.getResult().getTu_money() + "金币", 200, 0);
            }
        }, service().getReadMoney());
    }

    private void getShakeState() {
        request(new Callback<CanShakeBeen>() {
            @Override
            void result(CanShakeBeen b) {
                if (b.getCode() != 200 || b.getResult() == null) return;
                // The returned timer replaces the old one, which showCountdown has already
                // cancelled.
                shakeTimer = showCountdown(viewShake, shakeTimer, b.getResult().getCan_get(), b.getResult().getCountdown());
            }
        }, service().getCanShake());
    }

    private void getAnswerState() {
        request(new Callback<IsCanQABeen>() {
            @Override
            void result(IsCanQABeen b) {
                if (b.getCode() != 200 || b.getResult() == null) return;
                answerTimer = showCountdown(viewAnswer, answerTimer, b.getResult().getCan_get(), b.getResult().getCountdown());
            }
        }, service().getIsCanAnswer());
    }

    /**
     * can_get 1: to do now. Otherwise a countdown in seconds until the next chance runs on the
     * button, which is done for today when there is none.
     */
    private CountDownTimer showCountdown(final ItemTaskView view, CountDownTimer timer, int canGet, int countdown) {
        // The old timer is cancelled first, so two timers never write to the same button.
        if (timer != null) timer.cancel();
        if (canGet == 1) {
            view.setTextState(0, "");
            return null;
        }
        // Without a countdown, the task is done for today (state 2). With one, the row shows state
        // 3 while the timer runs.
        if (countdown <= 0) {
            view.setTextState(2, "");
            return null;
        }
        view.setTextState(3, "");
        // Multiplying by 1000L keeps the arithmetic in long, so a large count of seconds cannot
        // overflow int.
        return new CountDownTimer(countdown * 1000L, 1000) {
            @Override
            public void onTick(long ms) {
                // The view is gone, so the timer stops itself instead of writing to dead rows.
                if (viewRead == null) {
                    cancel();
                    return;
                }
                // For example, 3725000 ms gives s = 3725, which is shown as "01:02:05".
                long s = ms / 1000;
                view.setStateBtn(String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                if (viewRead == null) return;
                // When the wait ends, the server is asked again. Only shake and quiz use these
                // timers, so the else branch is the quiz row.
                if (view == viewShake) getShakeState();
                else getAnswerState();
            }
        }.start();
    }

    private void getYesterdayState() {
        request(new Callback<YesterdayRunkStepBeen>() {
            @Override
            void result(YesterdayRunkStepBeen b) {
                if (b.getCode() != 200 || b.getResult() == null) return;
                setRankState(viewYesterdayStep, b.getResult().getCan_get(), "" + b.getResult().getTu_money());
            }
        }, service().getYesterdayRunStep());
        request(new Callback<YestodayRunkMoneyBeen>() {
            @Override
            void result(YestodayRunkMoneyBeen b) {
                if (b.getCode() != 200 || b.getResult() == null) return;
                setRankState(viewYesterdayCoin, b.getResult().getCan_get(), "" + b.getResult().getTu_money());
            }
        }, service().getYesterdayRunMoney());
    }

    /**
     * can_get 1: the reward is ready, 2: taken, anything else: not in yesterday's ranking.
     */
    private void setRankState(ItemTaskView view, int canGet, String coin) {
        // For example, can_get 1 with tu_money 300 gives state 1 and the button "领300金币", while
        // can_get 0 gives state 3.
        view.setTextState(canGet == 1 ? 1 : canGet == 2 ? 2 : 3, "");
        if (canGet == 1) view.setStateBtn("领" + coin + "金币");
    }

    private void getVedioState() {
        request(new Callback<VedioDownBeen>() {
            @Override
            void result(VedioDownBeen b) {
                if (b.getCode() != 200 || b.getResult() == null) return;
                setVedioState(viewVedio, b.getResult().getCan_get(), b.getResult().getNum());
            }
        }, service().getCanVedio());
        request(new Callback<IsCanFullVedioBeen>() {
            @Override
            void result(IsCanFullVedioBeen b) {
                if (b.getCode() != 200 || b.getResult() == null) return;
                setVedioState(viewVedioLong, b.getResult().getCan_get(), b.getResult().getNum());
            }
        }, service().getCanFullVedio());
    }

    /**
     * can_get 1 with num videos left today: to do; otherwise done for today.
     */
    private void setVedioState(ItemTaskView view, int canGet, int left) {
        view.setTextState(canGet == 1 ? 0 : 2, "");
        // For example, can_get 1 with num 3 shows "去观看(3)". With num 0, the row is in state 0 but
        // without a count.
        if (canGet == 1 && left > 0) view.setStateBtn("去观看(" + left + ")");
    }

    /**
     * 0: not bound, the row opens the binding screen; 1: bound, the reward is ready; 2: taken.
     */
    private void getPhoneWechatState() {
        request(new Callback<CheckPhoneWechatCoinBeen>() {
            @Override
            void result(CheckPhoneWechatCoinBeen b) {
                if (b.getCode() != 200 || b.getResult() == null) return;
                // The server values are used directly as row states.
                viewPhone.setTextState(b.getResult().getPhone_money(), "");
                viewWechat.setTextState(b.getResult().getWechat_money(), "");
            }
        }, service().checkPhoneWechatCoin());
    }

    private void loadAd() {
        // With ads off, the whole ad area is hidden and no banner loads.
        if (!isShowAd()) {
            layoutAd1.setVisibility(View.GONE);
            return;
        }
        // The banner width is cached in preferences. A value of 0 means it was never measured, so
        // the code waits 1000 ms for layout, measures the frame, stores the width and then shows
        // the ad.
        int width = PreferenceUtil.getPrefrenceInt(PreferenceConstance.TASK_AD_WIDTH, getActivity());
        if (width == 0) {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view may be gone by the time this delayed task runs.
                    if (layoutAd == null) return;
                    int w = layoutAd.getLayoutWidth();
                    PreferenceUtil.setPrefrenceInt(PreferenceConstance.TASK_AD_WIDTH, w, getActivity());
                    showAd(w);
                }
            }, 1000);
        } else {
            showAd(width);
        }
    }

    private void showAd(int width) {
        // The previous banner is destroyed before a new one is loaded, so only one is ever alive.
        if (informationAd != null) informationAd.destoryAd();
        informationAd = InformationAd.getInstance(getActivity()).loadAd(layoutAd, width, 0, AdConstance.TASK_AD, AdConstance.GDT_TASK_AD, 0);
        informationAd.setAdListener(new InformationAd.AdloadCallBack() {
            @Override
            public void result(boolean isShow) {
                // Click coins are checked only for a banner that actually showed. The hint
                // animation is created the first time this happens.
                if (!isShow) return;
                if (getCoinDialogAnim == null) getCoinDialogAnim = GetCoinDialogAnim.getInstance();
                isCanClickAdv();
            }

            @Override
            public void clickAd() {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // "banner2" is the same key isCanClickAdv checks. On success, the hint
                        // hides, user info reloads, and availability is asked again, which shows
                        // the hint again if more clicks still pay.
                        getClickCoin("banner", "banner2", new GetClickAdvCoinCallBack() {
                            @Override
                            public void success() {
                                if (txtClickAdv == null) return;
                                txtClickAdv.setVisibility(View.GONE);
                                getParentActivity().getUserInfo(MainActivity.NORMAL_REFRESH);
                                isCanClickAdv();
                            }
                        });
                    }
                });
            }

            @Override
            public void removeAd() {
                // When the banner is removed, the hint and its animation go with it.
                if (getCoinDialogAnim != null) getCoinDialogAnim.stop();
                txtClickAdv.setVisibility(View.GONE);
            }
        });
    }

    private void isCanClickAdv() {
        isCanClickBannerCoin("banner2", new IsCanClickCallBack() {
            @Override
            public void isCanClick(boolean isCan, String coin) {
                if (txtClickAdv == null) return;
                if (isCan) {
                    txtClickAdv.setText("点击下方广告可获取" + coin + "金币");
                    txtClickAdv.setVisibility(View.VISIBLE);
                    // The animation runs only if it exists, and it is created the first time a
                    // banner is shown.
                    if (getCoinDialogAnim != null) getCoinDialogAnim.start(txtClickAdv);
                } else {
                    txtClickAdv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Set in onPause, so that onResume refreshes only when coming back, not on the first resume.
     */
    boolean paused = false;

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a task screen (wheel, shake, quiz, share, binding): its row states and the balance may have changed.
        if (paused && !isHidden() && viewRead != null) {
            refreshAll();
            getParentActivity().getUserInfo(MainActivity.NORMAL_REFRESH);
        }
        // Cleared after every resume, so the next resume refreshes only after another pause.
        paused = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page becomes visible again, only the rows and the cached balance reload; no
        // user info is requested.
        if (!hidden && viewRead != null) refreshAll();
    }

    @Override
    public void onDestroyView() {
        // The countdowns are stopped before the views go away.
        if (shakeTimer != null) shakeTimer.cancel();
        if (answerTimer != null) answerTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner and the hint animation live as long as the fragment, so they are released
        // here and not in onDestroyView.
        if (informationAd != null) informationAd.destoryAd();
        if (getCoinDialogAnim != null) getCoinDialogAnim.stop();
    }
}
