/*
 * Drives the pedometer home screen. It shows today's step progress against a configured tier, a
 * flipping list of cash-outs, the sign-in strip, two ranking pages and the reward buttons, and it
 * turns taps into coin-granting server requests. Loading runs as a chain: initListener uploads the
 * step count, the upload's onFinish fetches the combined init data, and that request's onFinish
 * checks for the random coin. A grant stores its result in a field and asks MainActivity for fresh
 * user info; the UserInfoEvent that follows reads that field to open a success dialog. The
 * dialog's video option returns through onActivityResult to a doubling request, and all delayed
 * work is posted on sHandler.
 */
package com.valtanor.pedometer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.GetStepCoinActivity;
import com.valtanor.pedometer.activity.MainActivity;
import com.valtanor.pedometer.activity.ShareActivity;
import com.valtanor.pedometer.activity.VedioActivity;
import com.valtanor.pedometer.ad.csj.InformationAd;
import com.valtanor.pedometer.ad.csj.VedioAd;
import com.valtanor.pedometer.adapter.MyFragmentPagerAdapter;
import com.valtanor.pedometer.adapter.SignAdapter;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
import com.valtanor.pedometer.anim.ReadAnim;
import com.valtanor.pedometer.base.BaseDataFragment;
import com.valtanor.pedometer.been.CanGetMoneyEvent;
import com.valtanor.pedometer.been.OpenStepEvent;
import com.valtanor.pedometer.been.RefreshRunConfigEvent;
import com.valtanor.pedometer.been.UpdateFragmentBeen;
import com.valtanor.pedometer.been.UserInfoEvent;
import com.valtanor.pedometer.constants.CoinConstance;
import com.valtanor.pedometer.dialog.GetCoinSuccessDialog;
import com.valtanor.pedometer.dialog.GetCoinSuccessNoDoubleDialog;
import com.valtanor.pedometer.util.AppUtil;
import com.valtanor.pedometer.weight.CoinView;
import com.valtanor.pedometer.weight.CustomScrollView;
import com.valtanor.pedometer.weight.MyFrameLayout;
import com.valtanor.pedometer.weight.RunNumView;
import com.valtanor.pedometer.weight.ViewPagerForScrollView;
import com.iBookStar.views.YmConfig;
import com.miderix.modle.been.CanGetMoneyBeen;
import com.miderix.modle.been.CancreateIconBeen;
import com.miderix.modle.been.GetCoin3Been;
import com.miderix.modle.been.InitAllBeen;
import com.miderix.modle.been.MoneyStepBeen;
import com.miderix.modle.been.MultipleBeen;
import com.miderix.modle.been.RunConfigBeen;
import com.miderix.modle.been.SignBackBeen;
import com.miderix.modle.been.SignDayBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.dialog.NotifyDialog;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.MyHandler;
import com.miderix.modle.util.PreferenceUtil;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also receives live step counts through StepCallBack.getStep, registered in initView with
 * setStepData(this). EventBus delivers the four subscriber methods below on the main thread.
 */
public class WalkFragment extends BaseDataFragment implements BaseDataFragment.StepCallBack {

    @BindView(R.id.view_flliper)
    ViewFlipper viewFlliper;
    @BindView(R.id.txt_getcoin)
    TextView txtGetcoin;
    @BindView(R.id.magic_indicator_charts)
    MagicIndicator magicIndicatorCharts;
    @BindView(R.id.view_page)
    ViewPagerForScrollView viewPage;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.layout_read)
    LinearLayout layoutRead;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.img_invite)
    ImageView imgInvite;
    @BindView(R.id.scroll_view)
    CustomScrollView scrollView;
    @BindView(R.id.list_sign_day)
    RecyclerView listSignDay;
    @BindView(R.id.txt_sign_day)
    TextView txtSignDay;
    @BindView(R.id.txt_sign)
    TextView txtSign;
    @BindView(R.id.layout_top_ad)
    LinearLayout layoutTopAd;
    @BindView(R.id.coin_view1)
    CoinView coinView1;
    @BindView(R.id.coin_view2)
    CoinView coinView2;
    @BindView(R.id.coin_view3)
    CoinView coinView3;
    @BindView(R.id.coin_view4)
    CoinView coinView4;
    @BindView(R.id.txt_noty_step)
    TextView txtNotyStep;
    @BindView(R.id.txt_next_step)
    TextView txtNextStep;
    @BindView(R.id.layout_ad1)
    MyFrameLayout mContainer;
    @BindView(R.id.layout_ad2)
    MyFrameLayout mContainer2;
    @BindView(R.id.txt_click_adv2)
    TextView txtClickAdv2;
    @BindView(R.id.txt_click_adv)
    TextView txtClickAdv;
    @BindView(R.id.view_run)
    RunNumView viewRun;
    @BindView(R.id.view_top)
    View viewTop;
    /**
     * Step target of the current tier. It starts at 999 until refreshLoadStep finds the tier
     * holding nowRun, and it becomes 50000 when no config list exists. A value of 0 makes both
     * initView and refreshLoadStep skip drawing progress.
     */
    private int maxRun = 999;
    /**
     * Latest step count, first from getRunNum and then from getStep callbacks. It is uploaded to
     * the server, passed to GetStepCoinActivity and compared with tier bounds and the video
     * threshold.
     */
    private long nowRun = 0;
    /**
     * Number of rows added to the flipper by the last getCashOutDate call.
     */
    private int count = 1;
    private FragmentManager fm;
    /**
     * Result of the last successful step grant. The three result fields below it work the same
     * way: each holds until the next grant of the same kind overwrites it, refreshData reads it
     * for the success dialog, and the matching double method reuses its video_add_moeny.
     */
    MoneyStepBeen.Result stepCoinResult;
    GetCoin3Been.Result coinResult;
    SignBackBeen.Result signResult;
    private List<Fragment> fragmentList;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private TextView txt_money;
    private TextView txt_phone;
    private ImageView img_user;
    private View ll_content;
    StepChartFragment stepChartFragment;
    MoneyChatsFragment moneyChatsFragment;
    CommonNavigator commonNavigator;
    /**
     * Measured width of the first ad container, saved under home_top_ad_width so later loads skip
     * the delayed measure.
     */
    int adWidth = 0;
    /**
     * Index of the selected ranking page, updated in onPageSelected.
     */
    int pagePosition = 0;
    private SignAdapter signAdapter;
    /**
     * Sign-in day count from the last sign-day reply. With ads on, any value above 3 makes the
     * sign button ask for a video first.
     */
    private int signDay = 0;
    /**
     * Last reply from the random-coin availability check. It stays null until getHasCoinData
     * succeeds, and while it is null, taps on coin_view3 do nothing.
     */
    private CancreateIconBeen cancreateIconBeen;
    /**
     * Avatar options for the flipper rows: the launcher icon is shown while loading and on
     * failure, and images are cropped to a circle.
     */
    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).circleCrop();
    GetCoinSuccessDialog getCoinSuccessDialog;
    GetCoinSuccessNoDoubleDialog getCoinSuccessNoDoubleDialog;
    /**
     * Coin amount returned by VedioActivity in its coin extra. The no-double dialog shows it after
     * a doubling request succeeds, and it keeps its old value when the result carries no intent.
     */
    int doubleGetCoin = 0;
    /**
     * Reward of the tier after the current one, or 50 past the last tier. It is passed to
     * viewRun.setMax together with maxRun.
     */
    private int nextCoin = 0;
    /**
     * Ranking lists for the two chart pages. getAllInitData replaces both with every init reply.
     */
    List<InitAllBeen.RankStepToday> rankStepTodays = new ArrayList<>();
    List<InitAllBeen.RankMoneyToday> rankMoneyTodays = new ArrayList<>();
    /**
     * Player for the coin sound. collectRadio creates a new one on each call, and stopPlayer
     * releases it and sets it back to null.
     */
    private MediaPlayer mPlayer = null;
    /**
     * Tab labels, in the same order as the pages added in initFragment, so tab index i selects
     * page i.
     */
    private String[] tittles = new String[]{"今日步数排行", "今日收益排行"};
    private MyHandler handler;
    /**
     * Counts how many times the fragment has been shown again; every fifth showing reloads the
     * ads.
     */
    int adTimes = 0;
    /**
     * Pulsing animations for the two ad hint labels. Each is created lazily when its ad shows, and
     * both are stopped in onDestroy.
     */
    GetCoinDialogAnim getCoinDialogAnim;
    GetCoinDialogAnim getCoinDialogAnim2;
    InformationAd informationAd;
    InformationAd informationAd2;
    VedioAd vedioAdGetDouble;
    VedioAd vedioAdGetStep;
    private OkHttpClient okHttpClient;
    private User user;

    /**
     * Creates the two reward-video players with their placement ids, starts the native ads, moves
     * focus to the top view and shows the reading entry only when isShowAd is true.
     */
    @Override
    public void initData() {
        super.initData();
        vedioAdGetDouble = VedioAd.getInstance(getActivity(), "YOUR_CSJ_REWARD_VIDEO_ID_1");
        vedioAdGetStep = VedioAd.getInstance(getActivity(), "YOUR_CSJ_REWARD_VIDEO_ID_2");
        loadAd();
        // Giving viewTop focus in touch mode lets the screen open with focus on the top view
        // rather than on a child further down inside the scroll view.
        viewTop.setFocusable(true);
        viewTop.setFocusableInTouchMode(true);
        viewTop.requestFocus();
        // The reader animation starts only on this branch, and onDestroyView stops it under the
        // same isShowAd test.
        if (isShowAd()) {
            ReadAnim.getInstance().start(layoutRead);
            layoutRead.setVisibility(View.VISIBLE);
        } else {
            layoutRead.setVisibility(View.GONE);
        }
        // Sets 10-second connect and read timeouts. The proxy selector answers NO_PROXY for every
        // URI, so connections from this client never go through a system proxy, and failed proxy
        // connects are ignored.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .proxy(Proxy.NO_PROXY)
                .proxySelector(new ProxySelector() {
                    @Override
                    public List<Proxy> select(URI uri) {
                        return Collections.singletonList(Proxy.NO_PROXY);
                    }

                    @Override
                    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                    }
                }).build();


    }

    /**
     * The first call builds both ranking pages around the current lists and hands them to the
     * pager. Later calls only push the newly fetched lists into the existing pages, so the adapter
     * and its fragments are created once.
     */
    private void initFragment() {
        if (stepChartFragment != null && moneyChatsFragment != null) {
            stepChartFragment.setFreshData(rankStepTodays);
            moneyChatsFragment.setFreshData(rankMoneyTodays);
        } else {
            // An offscreen limit of 3 is more than the two pages, so both stay attached while the
            // user swipes between them.
            viewPage.setOffscreenPageLimit(3);
            fm = getChildFragmentManager();
            fragmentList = new ArrayList<>();
            // Page indices 0 and 1 match the tab order in tittles and the position passed to
            // resetHeight.
            stepChartFragment = new StepChartFragment(rankStepTodays, viewPage, 0);
            moneyChatsFragment = new MoneyChatsFragment(rankMoneyTodays, viewPage, 1);
            fragmentList.add(stepChartFragment);
            fragmentList.add(moneyChatsFragment);
            myFragmentPagerAdapter = new MyFragmentPagerAdapter(fm, fragmentList);
            viewPage.setAdapter(myFragmentPagerAdapter);
        }


    }

    //初始化广告
    private void loadAd() {
        // Nothing loads when isFastClick(1000) rejects the call, which throttles reloads from
        // onHiddenChanged. Without ads nothing loads either.
        if (!isFastClick(1000)) return;
        if (!isShowAd()) return;
        // A stored width of 0 means no width has been cached yet. The container is then measured
        // after a 1000 ms delay, giving layout time to finish, and the width is saved so later
        // loads take the else branch at once.
        int adCacheWidth = PreferenceUtil.getPrefrenceInt("home_top_ad_width", getActivity());
        if (adCacheWidth == 0) {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adWidth = mContainer.getLayoutWidth();
                    PreferenceUtil.setPrefrenceInt("home_top_ad_width", adWidth, getActivity());
                    // The two native ads load into separate containers with separate placement ids
                    // but the same width. setAdListener must run only after both fields are
                    // assigned, because it calls setAdListener on each of them.
                    informationAd = InformationAd.getInstance(getActivity()).loadAd(mContainer, adWidth, 0f, "YOUR_CSJ_NATIVE_AD_ID_1", "YOUR_GDT_NATIVE_AD_ID_1", 0);
                    informationAd2 = InformationAd.getInstance(getActivity()).loadAd(mContainer2, adWidth, 0f, "YOUR_CSJ_NATIVE_AD_ID_2", "YOUR_GDT_NATIVE_AD_ID_2", 0);
                    setAdListener();
                }
            }, 1000);
        } else {
            informationAd = InformationAd.getInstance(getActivity()).loadAd(mContainer, adCacheWidth, 0, "YOUR_CSJ_NATIVE_AD_ID_1", "YOUR_GDT_NATIVE_AD_ID_1", 0);
            informationAd2 = InformationAd.getInstance(getActivity()).loadAd(mContainer2, adCacheWidth, 0, "YOUR_CSJ_NATIVE_AD_ID_2", "YOUR_GDT_NATIVE_AD_ID_2", 0);
            setAdListener();
        }


    }

    /**
     * Gives each ad the same three reactions; only the place key and hint label differ (banner1
     * for the first ad, banner9 for the second). When the ad shows, eligibility is checked after 1
     * s. When it is removed, the hint is hidden and its animation stopped. When it is clicked, the
     * click reward is claimed and eligibility is checked again.
     */
    private void setAdListener() {
        informationAd.setAdListener(new InformationAd.AdloadCallBack() {
            @Override
            public void result(boolean isShow) {
                if (isShow) {
                    // The animation object is made once and reused for every later show of this
                    // ad.
                    if (getCoinDialogAnim == null)
                        getCoinDialogAnim = GetCoinDialogAnim.getInstance();
                    // Nothing is scheduled if the activity is already gone, because the check
                    // would update views of a detached screen.
                    if (isActivityNull()) return;
                    sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isCanClickAdv("banner1");
                        }
                    }, 1000);
                }
            }

            @Override
            public void removeAd() {
                if (getCoinDialogAnim != null)
                    getCoinDialogAnim.stop();
                txtClickAdv.setVisibility(View.GONE);
            }

            @Override
            public void clickAd() {
                // The claim is posted to sHandler, so it runs on that handler's looper rather than
                // inside the ad SDK callback.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getClickCoin("banner", "banner1", new GetClickAdvCoinCallBack() {
                            @Override
                            public void success() {
                                // Checking again after a successful claim updates the hint amount,
                                // or hides the hint once the place no longer pays.
                                isCanClickAdv("banner1");
                            }
                        });
                    }
                });
            }
        });
        informationAd2.setAdListener(new InformationAd.AdloadCallBack() {
            @Override
            public void result(boolean isShow) {
                if (isShow) {
                    // Same lazy creation as for the first ad, kept in its own field so each hint
                    // has its own animation.
                    if (getCoinDialogAnim2 == null)
                        getCoinDialogAnim2 = GetCoinDialogAnim.getInstance();
                    if (isActivityNull()) return;
                    sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isCanClickAdv("banner9");
                        }
                    }, 1000);
                }
            }

            @Override
            public void removeAd() {
                if (getCoinDialogAnim2 != null)
                    getCoinDialogAnim2.stop();
                txtClickAdv2.setVisibility(View.GONE);
            }

            @Override
            public void clickAd() {
                // Claims under banner9, which keeps the reward count of this placement apart from
                // banner1.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getClickCoin("banner", "banner9", new GetClickAdvCoinCallBack() {
                            @Override
                            public void success() {
                                isCanClickAdv("banner9");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 判断广告位是否可以点击
     */
    private void isCanClickAdv(String place) {
        // Asks the base class whether the place still pays, and how many coins. The callback then
        // either writes the amount into the matching hint, shows it and starts its animation, or
        // hides it. Place keys other than banner1 and banner9 change nothing.
        isCanClickBannerCoin(place, new IsCanClickCallBack() {
            @Override
            public void isCanClick(boolean isCan, String coin) {
                if (place.equals("banner1")) {
                    if (isCan) {
                        txtClickAdv.setText("点击下方广告可获取" + coin + "金币");
                        txtClickAdv.setVisibility(View.VISIBLE);
                        if (getCoinDialogAnim != null)
                            getCoinDialogAnim.start(txtClickAdv);
                    } else {
                        txtClickAdv.setVisibility(View.GONE);
                    }
                } else if (place.equals("banner9")) {
                    if (isCan) {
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


    @Override
    public void initView() {
        super.initView();
        // The handler is cleared in onDestroy.
        handler = new MyHandler(getActivity(), null);
        initKnife();
        swip.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Horizontal layout, so the sign-in days scroll sideways in one row.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        listSignDay.setLayoutManager(manager);
        // Registers this fragment for step callbacks, which arrive in getStep and redraw progress
        // through setRunUI.
        setStepData(this);
        user = getUser();
        // At this point maxRun still holds 999 and nowRun 0, so the labels read 999 remaining and
        // 999 target until refreshLoadStep replaces both.
        if (maxRun == 0) return;
        viewRun.setMax(maxRun, 70);
        txtNotyStep.setText((maxRun - nowRun) + "");
        txtNextStep.setText(maxRun + "");
        // Moves the refresh spinner so it starts slightly above the top edge and stops 100 px
        // down.
        swip.setProgressViewOffset(true, -10, 100);
        // Logged-out users always see an enabled claim button. A tap then runs onViewClicked,
        // which shows the login dialog instead of claiming.
        if (!isLogin()) {
            txtGetcoin.setText("领取金币");
            txtGetcoin.setClickable(true);
            txtGetcoin.setEnabled(true);
            txtGetcoin.setBackgroundResource(R.drawable.select_login_btn);
            return;
        }
        // Restores the last known claim state: 0 disables the button, any other number enables it,
        // and an empty value leaves it as laid out.
        String canGetCoin = PreferenceUtil.getPrefrence("can_get_coin", getActivity());
        if (TextUtils.isEmpty(canGetCoin)) return;
        setBtnState(Integer.parseInt(canGetCoin));
    }

    /**
     * Starts the loading chain with the coin spinner showing. getHasCoinData, at the end of the
     * chain, dismisses it.
     */
    @Override
    public void initListener() {
        super.initListener();
        showgetCoinLoading();
        setTabView();
        uploadStep();
        // Pulling to refresh restarts the whole chain from the upload, and getAllInitData stops
        // the spinner 1500 ms after its request finishes.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                uploadStep();
            }
        });

        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager sits inside a scroll view, so its height is reset to fit the list on
                // the selected page.
                pagePosition = position;
                viewPage.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // With a count of 0 the first tier lookup is skipped, and the initView defaults stay until
        // a step callback or config event arrives.
        nowRun = getRunNum();
        if (nowRun == 0) return;
        setRunUI(nowRun);

    }


    /**
     * Every listed view first passes the one-second click throttle and the login check, then
     * branches by id. Request codes given to startActivityForResult here and in later flows tie
     * each returned screen to its next step in onActivityResult.
     */
    @OnClick({R.id.txt_getcoin, R.id.img_top, R.id.img_invite, R.id.layout_read, R.id.txt_sign, R.id.coin_view3})
    public void onViewClicked(View view) {
        if (!isFastClick(1000)) return;
        if (!isLogin()) {
            showLoginDialog();
            return;
        }
        if (view.getId() == R.id.txt_getcoin) {
            Intent intent = new Intent(getActivity(), GetStepCoinActivity.class);
            // The current count goes as a long extra named step. A RESULT_OK return with code 104
            // then runs getStepCoin.
            intent.putExtra("step", nowRun);
            startActivityForResult(intent, 104);
        } else if (view.getId() == R.id.coin_view3) {
            // The availability reply must be present. Once today_get_count reaches 3 or more, so
            // from the fourth random coin of the day, a reward video is required; earlier coins
            // are claimed directly with getCoin3.
            if (cancreateIconBeen == null) return;
            if (cancreateIconBeen.getResult().getToday_get_count() >= 3) {
                showgetCoinLoading();
                // The number shown on coin_view3 is parsed and passed as the video's amount.
                // playState runs whether or not the reward was obtained and opens VedioActivity
                // with the returned amount; that screen's RESULT_OK under code 101 calls getCoin3.
                vedioAdGetStep.playAd(Integer.parseInt(coinView3.getCoinNum()), user.getResult().getId(), "YOUR_GDT_REWARD_VIDEO_ID_2", getActivity(), new VedioAd.PlayCallBack() {
                    @Override
                    public void playState(boolean isObtainedReward, int coinNum) {
                        dismissToastTimer();
                        disgetCoinLoading();
                        Intent intent = new Intent(getActivity(), VedioActivity.class);
                        intent.putExtra("num", coinNum);
                        startActivityForResult(intent, 101);
                    }

                    @Override
                    public void showState(boolean isShow) {
                        if (isShow) {
                            // The in-video download hint is only checked for users who were active
                            // yesterday, and only 2 s after the video appears.
                            if (!isYestodayActive()) return;
                            sHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isCanClickVedioCoin("video2", new IsCanClickVedioCallBack() {
                                        @Override
                                        public void isCanClick(boolean isCan, String coin) {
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
                        // Download clicks inside the video earn the video2 reward only for users
                        // active yesterday. No callback is passed because nothing on this screen
                        // needs updating afterwards.
                        if (!isYestodayActive()) return;
                        dismissToastTimer();
                        getClickCoin("video", "video2", null);
                    }

                    @Override
                    public void erro(String msg) {
                        showToast("视频播放失败,请稍后再试");
                    }
                }, false);
            } else getCoin3();
        } else if (view.getId() == R.id.txt_sign) {
            // Without ads, signing never needs a video.
            if (!isShowAd()) {
                setSign();
                return;
            }
            // With ads on, day counts 0 to 3 sign directly. From 4 on, the user must agree in the
            // dialog, and setSign runs from playState once the video ends.
            if (signDay <= 3) setSign();
            else showNotifyDialog("看完视频并点击任何按钮开始下载,任务完成即可领取签到奖励", "稍后再说", "看视频", new NotifyDialog.SelectCallBack() {
                @Override
                public void where(boolean leftClick, boolean rightClick) {
                    if (rightClick) {
                        showgetCoinLoading();
                        // Passes 0 as the amount, unlike the doubling videos, which pass the
                        // granted reward.
                        vedioAdGetDouble.playAd(0, user.getResult().getId(), "YOUR_GDT_REWARD_VIDEO_ID_1", getActivity(), new VedioAd.PlayCallBack() {
                            @Override
                            public void playState(boolean isObtainedReward, int coinNum) {
                                dismissToastTimer();
                                disgetCoinLoading();
                                setSign();
                            }

                            @Override
                            public void showState(boolean isShow) {
                                if (isShow) {
                                    if (!isYestodayActive()) return;
                                    sHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isCanClickVedioCoin("video6", new IsCanClickVedioCallBack() {
                                                @Override
                                                public void isCanClick(boolean isCan, String coin) {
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
                                if (!isYestodayActive()) return;
                                dismissToastTimer();
                                getClickCoin("video", "video6", null);
                            }

                            @Override
                            public void erro(String msg) {
                                // The player's own error text is shown when there is one;
                                // otherwise a generic failure message appears.
                                if (TextUtils.isEmpty(msg)) showToast("视频获取失败,请稍后再试");
                                else showToast(msg + ",请稍后再试");
                            }
                        }, false);
                    }
                }
            });
        } else if (view.getId() == R.id.img_top) {
            // Jumps the scroll view straight back to the top without animation.
            scrollView.scrollTo(0, 0);
        } else if (view.getId() == R.id.img_invite) {
            startActivity(new Intent(getActivity(), ShareActivity.class));
        } else if (view.getId() == R.id.layout_read) {
            // The reader gets a white title bar with black text and the current user's id before
            // it opens.
            YmConfig.setTitleBarColors(Color.WHITE, Color.BLACK);
            YmConfig.setOutUserId(user.getResult().getId());
            YmConfig.openReader();
        }
    }


    /**
     * Sends the sign request with a token and order id from getApiToken for action sign. On a 200
     * reply with a result, it stores signResult, plays the coin sound and asks MainActivity for
     * user info tagged SIGN_SUCCESS, which brings back the event that opens the success dialog. It
     * then reloads the sign-day strip.
     */
    private void setSign() {
        NetRequestSubscriber subscriber = new NetRequestSubscriber<SignBackBeen>(new NetRequestCallback<SignBackBeen>() {
            @Override
            public void onSuccess(SignBackBeen bean) {
                super.onSuccess(bean);
                if (bean == null) {
                    showToast("签到失败");
                    return;
                }
                // Any non-200 code shows the server's message and stops before any state changes.
                if (bean.getCode() != 200) {
                    showToast(bean.getMessage());
                    return;
                }
                SignBackBeen.Result result = bean.getResult();
                if (result == null) {
                    showToast("签到失败");
                    return;
                }
                signResult = result;
                collectRadio();
                ((MainActivity) getActivity()).getUserInfo(MainActivity.SIGN_SUCCESS);
                refreshSignDay();


            }


        }, getActivity(), true, "请稍后");
        // The subscriber is built first, but nothing is sent once the activity is gone.
        if (isActivityNull()) return;

        // getApiToken returns the token at index 0 and the order id at index 1; both are sent with
        // the request.
        String[] strings = getApiToken(user.getResult().getId(), "sign");
        String token = strings[0];
        String orderId = strings[1];


        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getActivity()).sign(orderId, token));
    }


    /**
     * Fetches the sign-day data again after signing. It handles the reply the same way getSignDay
     * handles the copy that arrives inside the init reply.
     */
    private void refreshSignDay() {
        NetRequestSubscriber subscriber = new NetRequestSubscriber<SignDayBeen>(new NetRequestCallback<SignDayBeen>() {
            @Override
            public void onSuccess(SignDayBeen bean) {
                super.onSuccess(bean);
                if (bean == null) {
                    showToast("签到信息获取失败");
                    return;
                }
                if (bean.getCode() != 200) {
                    showToast(bean.getMessage());
                    return;
                }
                SignDayBeen.Data result = bean.getResult();
                if (result == null) {
                    showToast(bean.getMessage());
                    return;
                }
                // The label may already be unbound when the reply arrives, so it is only set when
                // present.
                if (txtSignDay != null)
                    txtSignDay.setText(result.getShow_day() + "天");
                signDay = result.getShow_day();
                List<Integer> config = result.getConfig();
                // The first config entry is dropped before display, so a list of 8 values shows 7
                // items; an empty list is passed on as it is.
                if (config.size() != 0) config.remove(0);
                // The adapter is created once; later replies only call setData with the new list
                // and day count.
                if (signAdapter == null) {
                    signAdapter = new SignAdapter(getActivity(), config, result.getShow_day(), new SignAdapter.SignCallBack() {
                        @Override
                        public void sign() {

                        }
                    });
                    listSignDay.setAdapter(signAdapter);
                } else signAdapter.setData(config, result.getShow_day());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, getActivity());
        if (isActivityNull()) return;

        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getActivity()).getSignDay());
    }


    /**
     * Applies the sign-day block from the init reply. Its steps match the refreshSignDay success
     * path, including dropping the first config entry.
     */
    private void getSignDay(InitAllBeen.GetDay getDay) {
        if (txtSignDay != null)
            txtSignDay.setText(getDay.getShow_day() + "天");
        signDay = getDay.getShow_day();
        List<Integer> config = getDay.getConfig();
        if (config.size() != 0) config.remove(0);
        if (signAdapter == null) {
            signAdapter = new SignAdapter(getActivity(), config, getDay.getShow_day(), new SignAdapter.SignCallBack() {
                @Override
                public void sign() {

                }
            });
            listSignDay.setAdapter(signAdapter);
        } else signAdapter.setData(config, getDay.getShow_day());

    }


    /**
     * Rebuilds the flipper from scratch, with one inflated row per cash-out entry showing an
     * avatar, a masked account and an amount in yuan.
     */
    private void getCashOutDate(List<InitAllBeen.RollList> rollLists) {
        if (viewFlliper == null) return;
        viewFlliper.removeAllViews();
        count = rollLists.size();
        for (int i = 0; i < count; i++) {
            ll_content = View.inflate(getActivity(), R.layout.item_viewfliper, null);
            img_user = ll_content.findViewById(R.id.img_user);
            txt_phone = ll_content.findViewById(R.id.txt_phone);
            txt_money = ll_content.findViewById(R.id.txt_money);
            // An empty account becomes ****, and any account shorter than 11 characters also shows
            // only ****. Longer ones keep the first 3 and last 4 characters, so abcdefghijk
            // becomes abc***hijk.
            String alipayNum = rollLists.get(i).getUser_info().getAlipay_account();
            if (TextUtils.isEmpty(alipayNum))
                alipayNum = "****";
            String num = "****";
            if (alipayNum.length() >= 11)
                num = alipayNum.substring(0, 3) + "***" + alipayNum.substring(alipayNum.length() - 4, alipayNum.length());
            txt_phone.setText(num);
            txt_money.setText(rollLists.get(i).getMoney() + "元");
            // Avatars load through Glide with the shared circle-crop options.
            Glide.with(getActivity()).load(rollLists.get(i).getUser_info().getImgurl()).apply(requestOptions).into(img_user);
            viewFlliper.addView(ll_content);
        }
        // A single row has nothing to flip to, so flipping stops. An empty list leaves the flipper
        // empty with its flipping state unchanged.
        if (count == 1) {
            viewFlliper.stopFlipping();
            viewFlliper.setAutoStart(false);
        }
    }

    /**
     * 第三个金币领取
     */
    public void getCoin3() {
        NetRequestSubscriber subscriber = new NetRequestSubscriber<GetCoin3Been>(new NetRequestCallback<GetCoin3Been>() {
            @Override
            public void onSuccess(GetCoin3Been bean) {
                super.onSuccess(bean);
                // A null reply ends the claim quietly, leaving the coin visible.
                if (bean == null) return;
                if (bean.getCode() != 200) {
                    showToast(bean.getMessage());
                    return;
                }
                coinView3.setVisibility(View.GONE);
                GetCoin3Been.Result result = bean.getResult();
                if (result == null) return;
                coinResult = result;
                collectRadio();
                ((MainActivity) getActivity()).getUserInfo(MainActivity.RANDOM_TO_MONEY);
            }

        }, getActivity(), true, "");
        if (isActivityNull()) return;

        String[] strings = getApiToken(user.getResult().getId(), "icon", coinView3.getCoinNum());
        String token = strings[0];
        String orderId = strings[1];

        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getActivity()).getHasRandomCoin(coinView3.getCoinNum(), orderId, token));
    }

    /**
     * 获取步数兑换金币
     */
    private void getStepsCoin() {
        // Exchanges steps for coins. The server decides the amount, which arrives in
        // stepCoinResult and is shown when the STEP_TO_MONEY refresh event comes back.
        NetRequestSubscriber subscriber = new NetRequestSubscriber<MoneyStepBeen>(new NetRequestCallback<MoneyStepBeen>() {
            @Override
            public void onSuccess(MoneyStepBeen bean) {
                super.onSuccess(bean);
                if (bean == null) {
                    showToast("金币领取失败");
                    return;
                }
                if (bean.getCode() != 200) {
                    showToast(bean.getMessage());
                    return;
                }
                MoneyStepBeen.Result result = bean.getResult();
                if (result == null) return;
                stepCoinResult = result;
                collectRadio();
                ((MainActivity) getActivity()).getUserInfo(MainActivity.STEP_TO_MONEY);
            }


        }, getActivity(), true, "正在领取");
        if (isActivityNull()) return;

        String[] strings = getApiToken(user.getResult().getId(), "step");
        String token = strings[0];
        String orderId = strings[1];


        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getActivity()).stepToMoney(orderId, token));
    }

    //查询是否可以领取随机金币
    private void getHasCoinData() {
        // Skipped entirely without ads. It is also skipped while the coin is already showing, so
        // an unclaimed coin keeps its amount across refreshes.
        if (!isShowAd()) return;
        if (coinView3.isShow()) {
            disgetCoinLoading();
            return;
        }
        NetRequestSubscriber subscriber = new NetRequestSubscriber<CancreateIconBeen>(new NetRequestCallback<CancreateIconBeen>() {
            @Override
            public void onSuccess(CancreateIconBeen bean) {
                super.onSuccess(bean);
                if (bean == null) return;
                if (bean.getCode() != 200) {
                    showToast(bean.getMessage());
                    return;
                }
                CancreateIconBeen.Result result = bean.getResult();
                if (result == null) return;
                // The whole reply is kept even when can_get is not 1, so coin_view3 taps can still
                // read today_get_count.
                cancreateIconBeen = bean;
                // can_get of 1 shows the coin with one of eight fixed amounts. Math.random() is
                // below 1, so multiplying by 8 and truncating gives an index from 0 to 7 with
                // equal chances; for example, 0.4 gives 3.2, index 3.
                if (result.getCan_get() == 1) {
                    String[] coins = new String[]{"16", "26", "30", "38", "44", "56", "66", "72"};
                    int random = (int) (Math.random() * 8);
                    String num = coins[random];
                    // A reply that arrives after the view is torn down changes nothing.
                    if (getActivity() == null) return;
                    if (coinView3 == null) return;
                    if (TextUtils.isEmpty(num)) return;

                    coinView3.setCoinNum(num);

                    coinView3.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the spinner started in initListener or by a tap, whether or not the
                // check succeeded.
                disgetCoinLoading();
            }
        }, getActivity());
        if (isActivityNull()) return;
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getActivity()).canHasRandomCoin());
    }

    /**
     * 计步开启后延时提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startStep(OpenStepEvent openStepEvent) {
        // The confirmation toast is delayed by 10 seconds after step counting is switched on.
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast("今日计步已开启");
            }
        }, 10000);
    }

    /**
     * 用户信息刷新后显示领取成功弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(UserInfoEvent userInfoEvent) {
        // Rereads the user, then on the next sHandler turn builds the success dialog for whichever
        // grant the event names. The dialog uses that grant's stored result and the new balance,
        // converted to money by CoinConstance.
        user = getUser();
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                String coin = user.getResult().getWallet_balance_fee();
                // Without a balance string no dialog is shown, because the dialog needs both the
                // coin balance and its money value.
                if (TextUtils.isEmpty(coin)) return;
                String money = CoinConstance.coinTomoney(Double.parseDouble(coin));
                if (TextUtils.isEmpty(coin)) coin = "0";
                // The flags are checked in the order step, random, sign, and only the first true
                // one opens a dialog.
                if (userInfoEvent.isStepMoneySeccess()) {//步数兑换金币
                    if (stepCoinResult == null) return;
                    // The dialog's video button plays the doubling video with the granted amount.
                    // VedioActivity then returns the doubled coin under request code 100 for
                    // steps, 102 for the random coin and 103 for signing.
                    getCoinSuccessDialog = new GetCoinSuccessDialog(getParentActivity(), getActivity(), stepCoinResult.getRemark() + " 获得 ", stepCoinResult.getTu_money(), "看视频翻倍 x" + stepCoinResult.getVideo_multiple(), coin, money, user.getResult().getId(), new GetCoinSuccessDialog.DilogCallBack() {
                        @Override
                        public void event(boolean isUseProperty) {
                            showgetCoinLoading();
                            vedioAdGetDouble.playAd(Integer.parseInt(stepCoinResult.getTu_money()), user.getResult().getId(), "YOUR_GDT_REWARD_VIDEO_ID_1", getActivity(), new VedioAd.PlayCallBack() {
                                @Override
                                public void playState(boolean isObtainedReward, int coinNum) {
                                    dismissToastTimer();
                                    disgetCoinLoading();
                                    Intent intent = new Intent(getActivity(), VedioActivity.class);
                                    intent.putExtra("num", coinNum);
                                    startActivityForResult(intent, 100);
                                }

                                @Override
                                public void showState(boolean isShow) {
                                    // Once the video is visible, the success dialog is dismissed
                                    // so it is not left behind the video.
                                    if (isShow) {
                                        if (getCoinSuccessDialog != null)
                                            getCoinSuccessDialog.dismiss();
                                        if (!isYestodayActive()) return;
                                        sHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                isCanClickVedioCoin("video4", new IsCanClickVedioCallBack() {
                                                    @Override
                                                    public void isCanClick(boolean isCan, String coin) {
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
                                    if (!isYestodayActive()) return;
                                    dismissToastTimer();
                                    getClickCoin("video", "video4", null);
                                }

                                @Override
                                public void erro(String msg) {
                                    showToast("视频播放失败,请稍后再试");
                                }
                            }, false);
                        }
                    });
                    getCoinSuccessDialog.show();
                } else if (userInfoEvent.isRandomGetSuccess()) {//领取随机金币
                    if (coinResult == null) return;
                    getCoinSuccessDialog = new GetCoinSuccessDialog(getParentActivity(), getActivity(), "收取金币 获得 ", coinResult.getTu_money(), "看视频翻倍 x" + coinResult.getVideo_multiple(), coin, money, user.getResult().getId(), new GetCoinSuccessDialog.DilogCallBack() {
                        @Override
                        public void event(boolean isUseProperty) {
                            showgetCoinLoading();
                            vedioAdGetDouble.playAd(Integer.parseInt(coinResult.getTu_money()), user.getResult().getId(), "YOUR_GDT_REWARD_VIDEO_ID_1", getActivity(), new VedioAd.PlayCallBack() {
                                @Override
                                public void playState(boolean isObtainedReward, int coinNum) {
                                    dismissToastTimer();
                                    disgetCoinLoading();
                                    Intent intent = new Intent(getActivity(), VedioActivity.class);
                                    intent.putExtra("num", coinNum);
                                    startActivityForResult(intent, 102);
                                }

                                @Override
                                public void showState(boolean isShow) {
                                    if (isShow) {
                                        if (getCoinSuccessDialog != null)
                                            getCoinSuccessDialog.dismiss();
                                        if (!isYestodayActive()) return;
                                        sHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                isCanClickVedioCoin("video6", new IsCanClickVedioCallBack() {
                                                    @Override
                                                    public void isCanClick(boolean isCan, String coin) {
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
                                    if (!isYestodayActive()) return;
                                    dismissToastTimer();
                                    getClickCoin("video", "video6", null);
                                }

                                @Override
                                public void erro(String msg) {
                                    showToast("视频播放失败,请稍后再试");
                                }
                            }, false);
                        }
                    });
                    getCoinSuccessDialog.show();
                } else if (userInfoEvent.isSignSuccess()) {
                    if (signResult == null) return;
                    getCoinSuccessDialog = new GetCoinSuccessDialog(getParentActivity(), getActivity(), "签到成功 获得 ", signResult.getTu_money() + "", "看视频翻倍 x" + signResult.getSign_video_multiple(), coin, money, user.getResult().getId(), new GetCoinSuccessDialog.DilogCallBack() {
                        @Override
                        public void event(boolean isUseProperty) {
                            showgetCoinLoading();
                            vedioAdGetDouble.playAd(signResult.getTu_money(), user.getResult().getId(), "YOUR_GDT_REWARD_VIDEO_ID_1", getActivity(), new VedioAd.PlayCallBack() {
                                @Override
                                public void playState(boolean isObtainedReward, int coinNum) {
                                    dismissToastTimer();
                                    disgetCoinLoading();
                                    Intent intent = new Intent(getActivity(), VedioActivity.class);
                                    intent.putExtra("num", coinNum);
                                    startActivityForResult(intent, 103);
                                }

                                @Override
                                public void showState(boolean isShow) {
                                    if (isShow) {
                                        if (getCoinSuccessDialog != null)
                                            getCoinSuccessDialog.dismiss();
                                        if (!isYestodayActive()) return;
                                        sHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                isCanClickVedioCoin("video7", new IsCanClickVedioCallBack() {
                                                    @Override
                                                    public void isCanClick(boolean isCan, String coin) {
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
                                    if (!isYestodayActive()) return;
                                    dismissToastTimer();
                                    getClickCoin("video", "video7", null);
                                }

                                @Override
                                public void erro(String msg) {
                                    showToast("视频播放失败,请稍后再试");
                                }
                            }, false);
                        }
                    });
                    getCoinSuccessDialog.show();
                }
            }
        });
    }

    /**
     * Requests sign doubling for signResult's video_add_moeny, signed under action sign_multiple.
     * On success it shows the no-double dialog with doubleGetCoin, plays the sound and refreshes
     * user info with NORMAL_REFRESH rather than a grant tag.
     */
    private void doubleSignCoin() {
        if (signResult == null) return;
        NetRequestSubscriber subscriber = new NetRequestSubscriber<MultipleBeen>(new NetRequestCallback<MultipleBeen>() {
            @Override
            public void onSuccess(MultipleBeen bean) {
                super.onSuccess(bean);
                if (bean == null) return;
                if (bean.getCode() != 200) {
                    showToast(bean.getMessage());
                    return;
                }
                getCoinSuccessNoDoubleDialog = new GetCoinSuccessNoDoubleDialog(getParentActivity(), getActivity(), doubleGetCoin + "", user.getResult().getId());
                getCoinSuccessNoDoubleDialog.show();
                collectRadio();
                ((MainActivity) getActivity()).getUserInfo(MainActivity.NORMAL_REFRESH);

            }

        }, getActivity());
        if (isActivityNull()) return;

        String[] strings = getApiToken(user.getResult().getId(), "sign_multiple", signResult.getVideo_add_moeny() + "");
        String token = strings[0];
        String orderId = strings[1];


        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getActivity()).getSignCoinDouble(signResult.getVideo_add_moeny() + "", orderId, token));
    }


    /**
     * Only RESULT_OK returns continue a flow, so a cancelled claim or video screen ends it
     * quietly. Code 104 claims steps and 101 claims the random coin after its video. Codes 100,
     * 102 and 103 first read the coin extra, which defaults to 0 when missing; if data is null,
     * the previous doubleGetCoin stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 104:
                    getStepCoin();
                    break;
                case 101:
                    getCoin3();
                    break;
                case 100:
                    if (data != null)
                        doubleGetCoin = data.getIntExtra("coin", 0);
                    doubleStepCoin();
                    break;
                case 102:
                    if (data != null)
                        doubleGetCoin = data.getIntExtra("coin", 0);
                    doubleRandomCoin();
                    break;

                case 103:
                    if (data != null)
                        doubleGetCoin = data.getIntExtra("coin", 0);
                    doubleSignCoin();
                    break;


            }
        }
    }

    /**
     * Above the threshold, claiming steps needs a video: 1500 steps with ads on, 50000 without.
     * For example, 1800 steps with ads on shows the prompt, and getStepsCoin runs from playState;
     * exactly 1500 claims directly, because the test is strictly greater.
     */
    private void getStepCoin() {
        int canGet = isShowAd() ? 1500 : 50000;
        if (nowRun > canGet) {
            showNotifyDialog("您的步数大于1500步,看完视频任务即可领取奖励", "稍后再说", "看视频", new NotifyDialog.SelectCallBack() {
                @Override
                public void where(boolean leftClick, boolean rightClick) {
                    if (rightClick) {
                        showgetCoinLoading();
                        // The video itself grants no amount here, so 0 is passed, and the step
                        // claim follows once it ends.
                        vedioAdGetStep.playAd(0, user.getResult().getId(), "YOUR_GDT_REWARD_VIDEO_ID_2", getActivity(), new VedioAd.PlayCallBack() {
                            @Override
                            public void playState(boolean isObtainedReward, int coinNum) {
                                dismissToastTimer();
                                disgetCoinLoading();
                                getStepsCoin();
                            }

                            @Override
                            public void showState(boolean isShow) {
                                if (isShow) {
                                    if (!isYestodayActive()) return;
                                    sHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isCanClickVedioCoin("video2", new IsCanClickVedioCallBack() {
                                                @Override
                                                public void isCanClick(boolean isCan, String coin) {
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
                                if (!isYestodayActive()) return;
                                dismissToastTimer();
                                getClickCoin("video", "video2", null);
                            }

                            @Override
                            public void erro(String msg) {
                                if (TextUtils.isEmpty(msg)) showToast("视频获取失败,请稍后再试");
                                else showToast(msg + ",请稍后再试");
                            }
                        }, false);
                    }
                }
            });
        } else getStepsCoin();

    }


    /**
     * Requests the random-coin doubling for coinResult's video_add_moeny, signed under action
     * icon_video_multiple. Success shows the no-double dialog and refreshes user info.
     */
    private void doubleRandomCoin() {
        // Without an earlier random grant there is nothing to double, so no request is sent.
        if (coinResult == null) return;
        NetRequestSubscriber subscriber = new NetRequestSubscriber<MultipleBeen>(new NetRequestCallback<MultipleBeen>() {
            @Override
            public void onSuccess(MultipleBeen bean) {
                super.onSuccess(bean);
                if (bean == null) return;
                if (bean.getCode() != 200) {
                    showToast(bean.getMessage());
                    return;
                }
                getCoinSuccessNoDoubleDialog = new GetCoinSuccessNoDoubleDialog(getParentActivity(), getActivity(), doubleGetCoin + "", user.getResult().getId());
                getCoinSuccessNoDoubleDialog.show();
                collectRadio();
                ((MainActivity) getActivity()).getUserInfo(MainActivity.NORMAL_REFRESH);
            }

        }, getActivity());
        if (isActivityNull()) return;
        String[] strings = getApiToken(user.getResult().getId(), "icon_video_multiple", coinResult.getVideo_add_moeny() + "");
        String token = strings[0];
        String orderId = strings[1];

        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getActivity()).getRandomCoinDouble(coinResult.getVideo_add_moeny() + "", orderId, token));
    }

    /**
     * Requests the step-coin doubling for stepCoinResult's video_add_moeny, signed under action
     * step_video_multiple. The success path matches the other doubling requests.
     */
    private void doubleStepCoin() {
        if (stepCoinResult == null) return;
        NetRequestSubscriber subscriber = new NetRequestSubscriber<MultipleBeen>(new NetRequestCallback<MultipleBeen>() {
            @Override
            public void onSuccess(MultipleBeen bean) {
                super.onSuccess(bean);
                if (bean == null) return;
                if (bean.getCode() != 200) {
                    showToast(bean.getMessage());
                    return;
                }
                getCoinSuccessNoDoubleDialog = new GetCoinSuccessNoDoubleDialog(getParentActivity(), getActivity(), doubleGetCoin + "", user.getResult().getId());
                getCoinSuccessNoDoubleDialog.show();
                collectRadio();
                ((MainActivity) getActivity()).getUserInfo(MainActivity.NORMAL_REFRESH);
            }
        }, getActivity());
        if (isActivityNull()) return;

        String[] strings = getApiToken(user.getResult().getId(), "step_video_multiple", stepCoinResult.getVideo_add_moeny() + "");
        String token = strings[0];
        String orderId = strings[1];


        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getActivity()).getStepCoinDouble(stepCoinResult.getVideo_add_moeny() + "", orderId, token));
    }


    /**
     * 刷新按钮状态
     *
     * @param canGetMoneyEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(CanGetMoneyEvent canGetMoneyEvent) {
        // The button update is posted to sHandler. The value comes from the event, where 0 means
        // nothing can be claimed.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                setBtnState(canGetMoneyEvent.getCoin());
                sHandler.removeCallbacks(this);
            }
        });

    }

    /**
     * 设置领取金币按钮的事件状态详情
     *
     * @param canGetCoin 为0时不可领取
     */
    private void setBtnState(int canGetCoin) {
        // The button may not be bound yet, or may already be gone, when a reply or event arrives.
        if (txtGetcoin == null) return;
        // 0 shows the disabled keep-going label with the grey background; any other value restores
        // the enabled claim button.
        if (canGetCoin == 0) {
            txtGetcoin.setText("继续加油");
            txtGetcoin.setClickable(false);
            txtGetcoin.setEnabled(false);
            txtGetcoin.setBackgroundResource(R.drawable.btn_cannot_get_coin);
        } else {
            txtGetcoin.setText("领取金币");
            txtGetcoin.setClickable(true);
            txtGetcoin.setEnabled(true);
            txtGetcoin.setBackgroundResource(R.drawable.select_login_btn);
        }

    }


    @Override
    public void getStep(long step) {
        // Each step callback reruns the tier lookup with the latest stored config.
        setRunUI(step);
    }

    /**
     * Clears the custom views checked elsewhere. Because refreshLoadStep returns on a null
     * viewRun, step callbacks after teardown draw nothing. The reader animation is stopped under
     * the same isShowAd test that started it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        coinView1 = null;
        coinView2 = null;
        coinView3 = null;
        coinView4 = null;
        viewRun = null;
        if (isShowAd())
            ReadAnim.getInstance().stop();
    }

    /**
     * Releases any coin sound and stops both hint animations. It then clears the MyHandler queue;
     * if the handler was never created, the exception is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayer();
        if (getCoinDialogAnim != null) getCoinDialogAnim.stop();
        if (getCoinDialogAnim2 != null) getCoinDialogAnim2.stop();
        try {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        } catch (Exception e) {

        }

    }

    /**
     * 根据配置初始化
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRefreshView(RefreshRunConfigEvent event) {
        // The config list is read on the event thread and handed to refreshLoadStep on the next
        // sHandler turn.
        List<RunConfigBeen.Result> config = event.getRunConfigBeenList();
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshLoadStep(config);
            }
        });

    }

    /**
     * Finds the tier whose range, from min inclusive to max exclusive, holds nowRun, and takes its
     * max as the target. The next tier's money becomes nextCoin, or 50 for the last tier. With
     * tiers 0 to 1000 and 1000 to 3000 paying 20 and 40, 500 steps gives 1000 and 40, and 1200
     * steps gives 3000 and 50.
     */
    private void refreshLoadStep(List<RunConfigBeen.Result> list) {
        if (list == null) maxRun = 50000;
        else if (list.size() == 0) maxRun = 50000;
        else
            for (int i = 0; i < list.size(); i++) {
                RunConfigBeen.Result result = list.get(i);
                int min = result.getMin();
                int max = result.getMax();
                // If no tier holds the count, maxRun and nextCoin keep their previous values.
                if (nowRun >= min && nowRun < max) {
                    maxRun = max;
                    if (i < list.size() - 1) nextCoin = list.get(i + 1).getMoney();
                    else nextCoin = 50;
                }
            }
        // Nothing is drawn once the view is torn down or while the target is 0.
        if (viewRun == null) return;
        if (maxRun == 0) return;
        viewRun.setMax(maxRun, nextCoin);
        // A negative count is clamped to 0 before it is used for progress and for the
        // remaining-steps label.
        if (nowRun < 0) nowRun = 0;
        viewRun.setProgress(nowRun);
        txtNotyStep.setText((maxRun - nowRun) + "");
        txtNextStep.setText(maxRun + "");
    }


    /**
     * Stores the count and redraws progress from the config that AppUtil returns.
     */
    public void setRunUI(long nowStep) {
        nowRun = nowStep;
        refreshLoadStep(AppUtil.getRunConfig(getActivity()));

    }


    /**
     * 上传步数到服务端
     */
    private void uploadStep() {
        NetRequestSubscriber subscriber = new NetRequestSubscriber<CanGetMoneyBeen>(new NetRequestCallback<CanGetMoneyBeen>() {
            @Override
            public void onSuccess(CanGetMoneyBeen bean) {
                super.onSuccess(bean);
                if (bean == null) return;
                if (bean.getCode() != 200) {
                    showToast(bean.getMessage());
                    return;
                }
                CanGetMoneyBeen.Result result = bean.getResult();
                if (result == null) {
                    showToast(bean.getMessage());
                    return;
                }
                setBtnState(result.getCan_get_money());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getAllInitData();
            }
        }, getActivity());
        log("nowRun:" + nowRun);
        if (isActivityNull()) return;
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getActivity()).uploadStep(nowRun + "", "0", (System.currentTimeMillis() / 1000) + ""));

    }

    /**
     * 获取首页所有初始数据
     */
    private void getAllInitData() {
        // Applies the combined home reply. Each block is applied only when it is present, except
        // the ranking lists, which are always replaced and then pushed into the pages by
        // initFragment.
        NetRequestSubscriber subscriber = new NetRequestSubscriber<InitAllBeen>(new NetRequestCallback<InitAllBeen>() {
            @Override
            public void onSuccess(InitAllBeen bean) {
                super.onSuccess(bean);
                if (bean == null) return;
                if (bean.getCode() != 200) {
                    showToast(bean.getMessage());
                    return;
                }
                InitAllBeen.Result result = bean.getResult();
                if (result == null) {
                    showToast(bean.getMessage());
                    return;
                }

                InitAllBeen.GetDay getDay = result.getGet_day();

                if (getDay != null) getSignDay(getDay);

                List<InitAllBeen.RollList> rollList = result.getRoll_list();
                if (rollList != null) {
                    getCashOutDate(rollList);
                }

                rankStepTodays = result.getRank_step_today();
                rankMoneyTodays = result.getRank_money_today();
                initFragment();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Keeps the pull-to-refresh spinner visible 1500 ms after the request ends, and
                // skips it if the view is gone. The random-coin check then closes the loading
                // chain.
                sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (swip != null) {
                            swip.setRefreshing(false);
                            sHandler.removeCallbacks(this);
                        }
                    }
                }, 1500);
                getHasCoinData();
            }
        }, getActivity());
        if (isActivityNull()) return;

        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getActivity()).initAllData());
    }

    /**
     * 音频播放
     */
    private AssetManager assetManager;
    private AssetFileDescriptor fileDescriptor;

    /**
     * Plays the bundled coin sound for at most 2 s. Each call makes a fresh MediaPlayer, and
     * stopPlayer, scheduled 2000 ms later, releases it.
     */
    private void collectRadio() {
        mPlayer = new MediaPlayer();
        assetManager = getActivity().getAssets();
        try {
            mPlayer.reset();
            // openFd reads the asset straight from the APK, which works only when the file is
            // stored uncompressed. An IOException skips playback and is only printed.
            fileDescriptor = assetManager.openFd("music_coin.mp3");
            startPlayer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopPlayer();
                sHandler.removeCallbacks(this);
            }
        }, 2000);
    }

    /**
     * 开始播放
     */
    private void startPlayer() {
        // The descriptor covers the whole APK, so the start offset and length pick out the sound.
        // prepare runs synchronously before start.
        try {
            mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayer() {
        // Does nothing once mPlayer is null, so the 2-second timer and onDestroy can both call it.
        if (mPlayer != null) {
            // a sound that has already finished is released too
            if (mPlayer.isPlaying()) mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }

    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_walk;
    }

    /**
     * 设置tab的样式
     */
    private void setTabView() {
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {//tab数量
                return tittles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles use the application context, size 17, grey when idle and orange when
                // selected.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(getActivity().getApplicationContext());
                simplePagerTitleView.setText(tittles[index]);
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(Color.parseColor("#696969"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF9F57"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击时切换页面
                        viewPage.setCurrentItem(index);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(getActivity().getApplicationContext());
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(100);
                linePagerIndicator.setYOffset(0.0f);
                linePagerIndicator.setRoundRadius(5.0f);
                linePagerIndicator.setColors(Color.parseColor("#FF9F57"));
                linePagerIndicator.setStartInterpolator(new AccelerateDecelerateInterpolator());
                return linePagerIndicator;
            }
        });
        magicIndicatorCharts.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicatorCharts, viewPage);//这时viewpager与indicator关联

    }
    /**
     * Counts each time the fragment becomes visible. On the 5th, 10th and every later multiple of
     * 5, the ads reload, still subject to loadAd's throttle and ad check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden)
            return;
        adTimes++;
        if (adTimes % 5 == 0)
            loadAd();
    }

    /**
     * Receives UpdateFragmentBeen events and does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upload(UpdateFragmentBeen updateFragmentBeen) {
    }


}
