/*
 * Runs a game rewards tab. initData fetches the user's game coin total and records, and loads a
 * feed ad into layoutAd when ads are enabled. The ad listener links the ad to the inherited coin
 * calls: after a successful load, isCanClickAdv checks whether a tap can earn coins and shows a
 * hint; a tap then calls getClickCoin and checks again. Four tiles open third-party task pages
 * keyed by the user's id and device identifiers. The detail link passes the fetched records to
 * GameCoinDetailActivity. Pulling down re-fetches the coins, and showing the fragment again
 * reloads the ad.
 */
package com.valtanor.pedometer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.GameCoinDetailActivity;
import com.valtanor.pedometer.ad.csj.InformationAd;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
import com.valtanor.pedometer.base.BaseDataFragment;
import com.valtanor.pedometer.weight.MyFrameLayout;
import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.pceggs.workwall.util.PceggsWallUtils;
import com.xianwan.sdklibrary.helper.XWADPage;
import com.xianwan.sdklibrary.helper.XWADPageConfig;
import com.xiqu.sdklibrary.helper.XQADPage;
import com.xiqu.sdklibrary.helper.XQADPageConfig;
import com.miderix.modle.been.GameCoinBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.PreferenceUtil;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

public class GameFragment extends BaseDataFragment {
    @BindView(R.id.layout_ad)
    MyFrameLayout layoutAd;
    /**
     * Width of layoutAd measured on the first ad load; stays 0 until that delayed measurement
     * runs.
     */
    int adWidth = 0;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    @BindView(R.id.txt_coin)
    TextView txtCoin;
    @BindView(R.id.txt_detail)
    TextView txtDetail;
    @BindView(R.id.layout_game1)
    LinearLayout layoutGame1;
    @BindView(R.id.layout_game2)
    LinearLayout layoutGame2;
    @BindView(R.id.layout_game3)
    LinearLayout layoutGame3;
    @BindView(R.id.layout_game4)
    LinearLayout layoutGame4;
    @BindView(R.id.txt_click_adv)
    TextView txtClickAdv;
    @BindView(R.id.img1)
    ImageView img1;

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_game;
    }

    @Override
    public void initView() {
        super.initView();
        initKnife();
        swip.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Scales the refresh spinner and moves it between -10 px at the start and 100 px at the
        // end of the pull.
        swip.setProgressViewOffset(true, -10, 100);
        // Plays bg_game_list2 as an animated GIF in img1.
        Glide.with(getActivity()).asGif().load(R.drawable.bg_game_list2).into(img1);
    }

    User user;

    @Override
    public void initData() {
        super.initData();
        // user is read without a null check by the three task-wall launchers, so it must be set
        // before any tile is tapped.
        user = getUser();
        getCoinData();
        loadAd();

    }

    private void loadAd() {
        // Does nothing when ads are off; onHiddenChanged depends on this, because it calls loadAd
        // every time the fragment becomes visible.
        if (!isShowAd())
            return;
        int game_ad_width = PreferenceUtil.getPrefrenceInt("game_ad_width", getActivity());
        // No cached width yet: wait 1000 ms so layoutAd has been laid out, then measure it and
        // store the width. A measured 1000 is saved, so later loads use 1000 at once. A measured 0
        // is also stored, so the next call waits again.
        if (game_ad_width == 0) {
            sHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adWidth = layoutAd.getLayoutWidth();
                    PreferenceUtil.setPrefrenceInt("game_ad_width", adWidth, getActivity());
                    // The field is replaced on every load, so setListener attaches to the newest
                    // instance.
                    informationAd = InformationAd.getInstance(getActivity()).loadAd(layoutAd, adWidth, 0, "945693536", "8011748874383506", 0);
                    setListener();
                }
            }, 1000);
        } else {
            informationAd = InformationAd.getInstance(getActivity()).loadAd(layoutAd, game_ad_width, 0, "945693536", "8011748874383506", 0);
            setListener();

        }

    }

    private void setListener() {
        // If the activity is no longer alive, no listener is attached, so callbacks from this ad
        // never reach the fragment.
        if (!isActivityLive()) {
            return;
        }
        informationAd.setAdListener(new InformationAd.AdloadCallBack() {
            @Override
            public void clickAd() {
                // The reward request is posted through sHandler instead of running in the ad SDK's
                // callback.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // "banner18" is the same key that isCanClickAdv checks. After a reward,
                        // the hint is hidden and the check runs again, so the hint comes back only
                        // if another reward is allowed.
                        getClickCoin("banner", "banner18", new GetClickAdvCoinCallBack() {
                            @Override
                            public void success() {
                                txtClickAdv.setVisibility(View.GONE);
                                isCanClickAdv();
                            }
                        });
                    }
                });
            }

            @Override
            public void result(boolean success) {
                if (success) {
                    // The animation is created only after the first successful load. Until then,
                    // isCanClickAdv shows the hint without animating it.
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
                // When the ad is removed, nothing is left to tap, so the hint is hidden as well as
                // stopped.
                txtClickAdv.setVisibility(View.GONE);
            }
        });
    }

    GetCoinDialogAnim getCoinDialogAnim;

    private void isCanClickAdv() {
        isCanClickBannerCoin("banner18", new IsCanClickCallBack() {
            @Override
            public void isCanClick(boolean canClick, String coin) {
                // For example, canClick true with coin "20" shows "点击下方广告可获取20金币" and starts the
                // animation on it.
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


    InformationAd informationAd;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the ad and stops the hint animation together with the fragment; both may still be
        // null if no ad was loaded.
        if (informationAd != null) {
            informationAd.destoryAd();
        }
        if (getCoinDialogAnim != null) {
            getCoinDialogAnim.stop();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCoinData();
            }
        });

    }

    private void getCoinData() {
        // The spinner is stopped in both onSuccess and onFinish. A null body shows a fixed toast,
        // a code other than 200 shows the server message, and a null result changes nothing.
        // Otherwise the total and the records are shown.
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<GameCoinBeen>() {
            @Override
            public void onSuccess(GameCoinBeen gameCoinBeen) {
                super.onSuccess(gameCoinBeen);
                // swip is checked because the response can arrive when the bound view is no longer
                // set.
                if (swip != null) {
                    swip.setRefreshing(false);
                }
                if (gameCoinBeen == null) {
                    showToast("获取今日收益失败");
                    return;
                }
                if (gameCoinBeen.getCode() != 200) {
                    showToast(gameCoinBeen.getMessage());
                    return;
                }
                GameCoinBeen.Result result = gameCoinBeen.getResult();
                if (result == null) {
                    return;
                }
                int total_money = result.getTotal_money();
                gameDatas = result.getData();
                txtCoin.setText(total_money + "金币");
                // Only null hides the detail link; an empty list still shows it.
                if (gameDatas != null) {
                    txtDetail.setVisibility(View.VISIBLE);
                } else {
                    txtDetail.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (swip != null) swip.setRefreshing(false);
            }
        }, getActivity()), BaseServiceUtil.createService(ApiService.class, "https://steps-server.example/api/", getActivity()).getGameMoney());
    }

    @OnClick({R.id.layout_game1, R.id.layout_game2, R.id.layout_game3, R.id.layout_game4, R.id.txt_detail})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_game1) {
            startXiangwan();
        } else if (view.getId() == R.id.layout_game2) {
            startXianWan();
        } else if (view.getId() == R.id.layout_game3) {
            startXiqu();
        } else if (view.getId() == R.id.layout_game4) {
            YwSDK_WebActivity.Companion.open(getActivity());
        } else if (view.getId() == R.id.txt_detail) {
            Intent intent = new Intent(getActivity(), GameCoinDetailActivity.class);
            // gameDatas is cast to Serializable for the extra; it is null only if the fetch has
            // not filled it, and the link is hidden in that case.
            intent.putExtra("data", (Serializable) gameDatas);
            startActivity(intent);
        }
    }

    List<GameCoinBeen.Data> gameDatas;

    private void startXiangwan() {
        String oaid = PreferenceUtil.getPrefrence("oaid", getActivity());
        String deviceId="";
        // On API 28 and below, deviceId is "imei1,imei2,oaid". A failed IMEI read gives "", so
        // both failing yields ",,"+oaid. Above 28 it is the oaid alone.
        if (Build.VERSION.SDK_INT <= 28) {
            String imei1 = getIMEI(getActivity(), 0);
            String imei2 = getIMEI(getActivity(), 1);
            deviceId = imei1 + "," + imei2 + "," + oaid;
        } else {
            deviceId = oaid;
        }
        // This logs the oaid under the "deviceId" label; the combined value is logged on the next
        // line.
        log("deviceId:" + oaid);
        log("wxDeviceId:" + deviceId);
        PceggsWallUtils.loadAd(getParentActivity(), "11503", "PCDDXW1_ZLZB_11503", user.getResult().getId(), oaid, deviceId);
    }

    private void startXianWan() {
        String oaid = "";
        // The oaid is sent only above API 28; on older versions an empty string is passed.
        if (Build.VERSION.SDK_INT > 28) {
            oaid = PreferenceUtil.getPrefrence("oaid", getActivity());
        }
        XWADPage.jumpToAD(new XWADPageConfig.Builder(user.getResult().getId()).pageType(0).msaOAID(oaid).build());
    }

    private void startXiqu() {
        String oaid = "";
        if (Build.VERSION.SDK_INT > 28) {
            oaid = PreferenceUtil.getPrefrence("oaid", getActivity());
        }
        XQADPage.jumpToAD(new XQADPageConfig.Builder(user.getResult().getId()).pageType(0).msaOAID(oaid).build());
    }


    //获取一个手机中手机卡的IMEI
    public static String getIMEI(Context context, int slotIndex) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Reflection is used to call getImei(int). slotIndex is the SIM slot. Any failure,
            // including a missing method or denied permission, returns "".
            Method method = telephonyManager.getClass().getMethod("getImei", int.class);
            return (String) method.invoke(telephonyManager, slotIndex);
        } catch (Exception e) {
            return "";
        }
    }


    public static String getMEID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        // Unlike getIMEI, nothing is caught here, so a SecurityException from getDeviceId, for
        // example without phone-state permission, reaches the caller.
        return tm.getDeviceId();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on each change to visible; loadAd itself returns early when ads are disabled.
        if (!hidden) {
            loadAd();
        }
    }
}
