/*
 * Hosts a child short-video feed and pays coins for watching. A background thread advances a
 * progress ring while isLoking is true, and each step posts a message that MyHandler passes to
 * vedioCoinView.setPress. A finished ring stops counting, requests the reward for the current slot
 * of a three-slot cycle, moves the counter on and, every fifth finish, loads an interstitial
 * through CpNativeAd. The player's onStart and showing the fragment turn counting on; hiding turns
 * it off, and onDestroy ends the thread. The remaining methods load and show a TTAdNative express
 * interstitial once initAD has created mTTAdNative.
 */
package com.valtanor.pedometer.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.ad.csj.CpNativeAd;
import com.valtanor.pedometer.base.BaseDataFragment;
import com.valtanor.pedometer.constants.AdConstance;
import com.valtanor.pedometer.util.adconfig.DislikeDialog;
import com.valtanor.pedometer.util.adconfig.TTAdManagerHolder;
import com.valtanor.pedometer.weight.VedioCoinView;
import com.miderix.modle.been.ShortVedioBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.MyHandler;
import com.draralio.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.ui.little.YLLittleVideoFragment;

import java.util.List;

public class VedioFragment extends BaseDataFragment {
    @BindView(R.id.vedio_coin_view)
    VedioCoinView vedioCoinView;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.txt_coin)
    TextView txtCoin;
    private FragmentManager manager;
    private MyHandler myHandler;
    /**
     * Ring position, from 1 up to 358; written by LokingRunnable and reset to 1 by the player's
     * onStart.
     */
    private int progress = 1;
    /**
     * True while the ring should advance; set by onStart and on show, cleared when a ring
     * completes, on hide and in onDestroy.
     */
    private volatile boolean isLoking = false;
    /**
     * Once true, the LokingRunnable loop exits.
     */
    private volatile boolean isDestroy = false;
    private int totalNum = 3;
    /**
     * Slot within the reward cycle, always 1 to totalNum; shown as e.g. "2/3".
     */
    private int nowNum = 1;
    /**
     * Count of finished rings, used only to space out interstitials.
     */
    private int playNum = 0;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    private Animation scaleAnimation, scaleAnimation2;
    CpNativeAd cpNativeAd;

    @Override
    public void initView() {
        super.initView();
        initKnife();
        setHasOptionsMenu(true);
        // The counter starts at "1/3".
        txtNum.setText(nowNum + "/" + totalNum);
        myHandler = new MyHandler(getParentActivity(), new MyHandler.HandleMessageCallBack() {
            @Override
            public void messageCallBack(Message message) {
                // Message 0 is one ring step; the view check covers steps that arrive after the
                // views are unbound.
                if (message.what == 0) {
                    if (vedioCoinView != null)
                        vedioCoinView.setPress(isLoking, progress);
                } else if (message.what == 1) {
                    // Message 1 is a finished ring; the thread has just reset progress to 1 and
                    // cleared isLoking, and those are the values passed here.
                    vedioCoinView.setPress(isLoking, progress);
                    if (nowNum == 1 || nowNum == 2 || nowNum == 3) {
                        getCoin(nowNum);
                    }
                    // The slot wraps after totalNum: finishing slot 3 claims reward 3, then nowNum
                    // becomes 4, is reset to 1, and the counter shows "1/3".
                    nowNum++;
                    if (nowNum > totalNum) {
                        nowNum = 1;
                    }
                    txtNum.setText(nowNum + "/" + totalNum);
                    // playNum counts the finished rings from 0, so the fifth and every fifth
                    // after it shows an ad.
                    playNum++;
                    // every fifth finished video shows an interstitial ad
                    if (playNum%5==0&&cpNativeAd!=null){
                        // The "ad_cp_show" setting picks the loader: "csj" loads a 300 by 450
                        // express ad, any other value goes through loadGdtAd. cpNativeAd is
                        // assigned only after the thread starts, hence its null check above.
                        if (AdConstance.showCPAd(getActivity(),"ad_cp_show").equals("csj"))
                            cpNativeAd.loadExpressAd("YOUR_CSJ_CP_CODE_ID",300,450);
                        else
                            cpNativeAd.loadGdtAd("YOUR_GDT_CP_POS_ID","YOUR_CSJ_CP_CODE_ID");
                    }
                }
            }
        });
        // The thread lives as long as the fragment and idles until isLoking becomes true.
        new LokingRunnable().start();
        cpNativeAd = CpNativeAd.getInstance(getParentActivity());

    }


    private void startAnim(int coin) {
        txtCoin.setVisibility(View.VISIBLE);
        txtCoin.setText("恭喜您获得" + coin + "金币");
        // The text scales out now, and the in animation runs 4000 ms later.
        scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.vedio_coin_out);
        scaleAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.vedio_coin_in);
        txtCoin.startAnimation(scaleAnimation);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After unbinding, the view field is null, so the delayed step is skipped.
                if (txtCoin==null)return;
                txtCoin.startAnimation(scaleAnimation2);
            }
        }, 4000);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        manager = getChildFragmentManager();
        // The child feed goes into short_content; commitAllowingStateLoss lets the replace go
        // through even after state is saved. onPause and onResume forward to this child, so they
        // rely on it being created here.
        fragment = YLLittleVideoFragment.newInstance();
        manager.beginTransaction().replace(R.id.short_content, fragment).commitAllowingStateLoss();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Visibility changes reach the child feed, and the ring runs only while this fragment is
        // shown, carrying on from its current progress when shown again.
        if (fragment != null)
            fragment.onHiddenChanged(hidden);
        isLoking = !hidden;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cpNativeAd!=null)
            cpNativeAd.destotyAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragment.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        fragment.onResume();
    }

    YLLittleVideoFragment fragment;

    @Override
    public void initListener() {
        super.initListener();
        // Only onStart drives the ring, starting a fresh one from 1 for each new video; the other
        // callbacks only log or do nothing.
        LittleVideoConfig.getInstance().registerPlayerCallBack(new OnPlayerCallBack() {
            @Override
            public void onStart(String sdkId, String videoId, String title) {
                log("onStart");
                progress = 1;
                isLoking = true;
            }

            @Override
            public void onLoopComplete(String sdkId, String videoId, String source, int loopCount) {

            }

            @Override
            public void onComplete(String sdkId, String videoId, String source) {

            }

            @Override
            public void onError(String sdkId, String videoId, String source) {

            }

            @Override
            public void onPause(String sdkId, String videoId, String title) {

            }

            @Override
            public void onResume(String sdkId, String videoId, String title) {
                log("onResume");

            }

            @Override
            public void onStuckStart(String sdkId, String videoId, String title) {
                log("onStuckStart");

            }

            @Override
            public void onStuckEnd(String sdkId, String videoId, String title) {
                log("onStuckEnd");

            }

            @Override
            public void onStop(String sdkId, String videoId, String title) {

            }
        });
    }

    /*
    获取后台数据每次观看三个短视频奖励
    */
    private void getCoin(int type) {
        // type is the position 1 to 3 within the cycle. It is sent with the timestamp and
        // signature that getApiToken builds.
        NetRequestSubscriber subscriber = new NetRequestSubscriber<>(new NetRequestCallback<ShortVedioBeen>() {
            @Override
            public void onSuccess(ShortVedioBeen baseBeen) {
                super.onSuccess(baseBeen);
                // A missing body, a code other than 200 or a missing result means no animation;
                // otherwise the reply's getTu_money amount is shown.
                if (baseBeen == null) return;
                if (baseBeen.getCode() != 200) return;
                ShortVedioBeen.Result result = baseBeen.getResult();
                if (result == null) return;
                startAnim(result.getTu_money());
            }
        }, getActivity());
        // Returns before any request when the activity is gone.
        if (isActivityNull()) return;
        // getApiToken receives the user id, "short_video" and the slot; its result holds the token
        // at index 0 and the order id at index 1.
        String[] strings = getApiToken(getUser().getResult().getId(), "short_video", type + "");
        String token = strings[0];
        String orderId = strings[1];
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class, "https://steps-api.example/api/", getActivity().getApplicationContext()).getShortVedioCoin(type + "", orderId, token));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LittleVideoConfig.getInstance().unRegisterPlayerCallback();
        // Clearing isLoking and setting isDestroy ends LokingRunnable within one 30 ms nap;
        // unregistering the player callback stops further onStart calls.
        isLoking = false;
        isDestroy = true;
        if (mTTAd != null)
            mTTAd.destroy();
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
            scaleAnimation = null;
        }
        if (scaleAnimation2 != null) {
            scaleAnimation2.cancel();
            scaleAnimation2 = null;
        }
        try {
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        } catch (Exception e) {

        }
    }


    private void initAD() {
        // Must run before loadExpressAd, which uses mTTAdNative; it also asks the ad SDK to
        // request any permissions it needs.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
    }


    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Requests a single ad, with deep links allowed, at the size the caller passes.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                log("load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the load with nothing shown.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used. It is kept in mTTAd so onDestroy can destroy it, and
                // startTime marks when rendering began.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                log("广告关闭");
            }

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
                // Logs the render time in ms since startTime.
                log("render fail:" + (System.currentTimeMillis() - startTime));
                log(" code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                log("render suc:" + (System.currentTimeMillis() - startTime));
                log("渲染成功");
                // The ad is shown only after its render succeeds.
                mTTAd.showInteractionExpressAd(getActivity());
            }
        });
        // false selects the SDK's default dislike prompt rather than DislikeDialog.
        bindDislike(ad, false);
        // only download-type ads get a download listener
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
            return;
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                log("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag is never reset, so the downloading message is logged once per fragment
                // instance.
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

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // The custom style needs filter words; without any, no dislike prompt is attached.
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    log("点击 " + filterWord.getName());
                }

                @Override
                public void show() {

                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                showToast("\t\t\t\t\t\t\t感谢您的反馈!\t\t\t\t\t\t\n我们将为您带来更优质的广告体验");
            }

            @Override
            public void onRefuse() {
                showToast("您已成功提交反馈，请勿重复提交哦！");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.fragment_vedio;
    }

    /**
     * Runs until onDestroy. While isLoking is true it sleeps 30 ms per step, so a full ring is 358
     * steps, about 10.7 s; otherwise it idles in 30 ms naps.
     */
    class LokingRunnable extends Thread {

        @Override
        public void run() {
            // Each pass sleeps 30 ms. A finished ring resets progress and stops itself before
            // sending message 1 and then message 0, so both handler calls get the reset values.
            while (!isDestroy) {
                if (isLoking) {
                    // An interrupt during a ring is logged and the loop goes on, while an
                    // interrupt during an idle nap ends the thread.
                    try {
                        sleep(30);
                        progress++;
                        if (progress >= 359) {
                            progress = 1;
                            isLoking = false;
                            myHandler.sendEmptyMessage(1);
                        }
                        myHandler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else try {
                    sleep(30);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }


}
