/*
 * Loads one banner ad into a FrameLayout from either CSJ or GDT and forwards its events to the
 * AdloadCallBack set with setAdListener. For CSJ, loadCsjAd requests a single express ad and
 * renders it, and it swaps the ad into the container only when rendering succeeds. For GDT,
 * loadGdtBanner places the view at once and reports when an ad arrives. Each loader destroys the
 * previous ad of its own kind before keeping a new one, and destory releases both. Set the
 * callback before loading, because events that arrive with no listener are dropped.
 */
package com.valtanor.pedometer.ad.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.valtanor.pedometer.util.adconfig.TTAdManagerHolder;

import java.util.List;

/**
 * Banner ad in a container: a CSJ banner express ad, or a GDT unified banner that the caller loads
 * with loadAD(). Load, click and removal are reported to the AdloadCallBack.
 */
public class BannerAd {
    private static BannerAd bannerAd;
    private Activity activity;
    /**
     * Created once per instance from the shared TTAdManagerHolder, using the application context.
     */
    private TTAdNative mTTAdNative;
    /**
     * Current CSJ ad; it is destroyed when a newer one loads or when destory runs.
     */
    private TTNativeExpressAd mTTAd;
    private UnifiedBannerView bannerView;
    private AdloadCallBack adloadCallBack;

    public BannerAd(Activity activity) {
        this.activity = activity;
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity.getApplicationContext());
    }

    /**
     * Builds a new BannerAd on every call, so two callers never share ads or listeners.
     */
    public static BannerAd getInstance(Activity activity) {
        bannerAd = new BannerAd(activity);
        return bannerAd;
    }

    /**
     * result tells whether an ad is ready (false on a load, render or no-ad failure), removeAd
     * that the user closed or disliked it, and clickAd that it was clicked.
     */
    public interface AdloadCallBack {
        void result(boolean isShow);

        void removeAd();

        void clickAd();
    }

    public void setAdListener(AdloadCallBack adloadCallBack) {
        this.adloadCallBack = adloadCallBack;
    }

    public void loadCsjAd(final FrameLayout container, String codeId, String primeRit, int width, int height) {
        // Asks for one ad; width and height are passed straight to the SDK as the accepted express
        // view size.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(width, height).setPrimeRit(primeRit).build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("xpp", "banner load error : " + code + ", " + message);
                if (adloadCallBack != null) adloadCallBack.result(false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result reports nothing to the callback, unlike onError, which reports
                // false.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // The previous ad is destroyed before it is replaced, so only one CSJ ad is held
                // at a time.
                if (mTTAd != null) mTTAd.destroy();
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adloadCallBack != null) adloadCallBack.clickAd();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (adloadCallBack != null) adloadCallBack.result(false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        // The container is filled only after rendering succeeds, replacing
                        // whatever it held before.
                        container.removeAllViews();
                        container.addView(view);
                        if (adloadCallBack != null) adloadCallBack.result(true);
                    }
                });
                // Picking a dislike reason removes the banner; cancelling or refusing the dislike
                // dialog keeps it.
                mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        container.removeAllViews();
                        if (adloadCallBack != null) adloadCallBack.removeAd();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
                // Nothing is shown until render completes; its outcome arrives in onRenderSuccess
                // or onRenderFail.
                mTTAd.render();
            }
        });
    }

    /**
     * Puts a GDT banner into the container; the caller starts it with loadAD().
     */
    public UnifiedBannerView loadGdtBanner(final FrameLayout container, String posId) {
        // Any earlier GDT banner is destroyed first, and the container is cleared below as well.
        if (bannerView != null) bannerView.destroy();
        bannerView = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                if (adloadCallBack != null) adloadCallBack.result(false);
            }

            @Override
            public void onADReceive() {
                if (adloadCallBack != null) adloadCallBack.result(true);
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
                container.removeAllViews();
                if (adloadCallBack != null) adloadCallBack.removeAd();
            }

            @Override
            public void onADClicked() {
                if (adloadCallBack != null) adloadCallBack.clickAd();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        // The view is added at once, not on onADReceive, unlike the CSJ path, which waits for a
        // successful render.
        container.removeAllViews();
        container.addView(bannerView);
        return bannerView;
    }

    /**
     * Repeat calls do nothing because both fields are nulled after destroy; views already in the
     * container are left in place.
     */
    public void destory() {
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }
}
