/*
 * Shows an interstitial ad as soon as one is ready. loadGdtAd tries a GDT unified interstitial
 * first. When GDT reports no ad, it calls loadExpressAd with the CSJ code id at 300 by 450, and
 * loadExpressAd loads, renders and shows a CSJ interaction ad over the activity. Each path keeps
 * only its latest ad, destroying the old one before replacing it, and destotyAd releases both.
 * Load and render failures are only logged; no caller is told.
 */
package com.valtanor.pedometer.ad.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.valtanor.pedometer.util.adconfig.TTAdManagerHolder;

import java.util.List;

/**
 * Interstitial ad: a CSJ interaction express ad, or a GDT unified interstitial that falls back to
 * CSJ when GDT has none. Each is shown as soon as it is ready.
 */
public class CpNativeAd {
    private static CpNativeAd cpNativeAd;
    private Activity activity;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    /**
     * Latest GDT interstitial; the listener reads this field when an ad arrives.
     */
    private UnifiedInterstitialAD interstitialAD;

    public CpNativeAd(Activity activity) {
        this.activity = activity;
        // Built from the activity itself, not its application context.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * Builds a new instance on every call.
     */
    public static CpNativeAd getInstance(Activity activity) {
        cpNativeAd = new CpNativeAd(activity);
        return cpNativeAd;
    }

    public void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("xpp", "cp load error : " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result shows nothing and logs nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e("xpp", "cp render fail:" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The null check covers destotyAd having run before rendering finished,
                        // and the finishing check avoids showing the ad over an activity that is
                        // closing.
                        if (mTTAd != null && !activity.isFinishing()) {
                            mTTAd.showInteractionExpressAd(activity);
                        }
                    }
                });
                mTTAd.render();
            }
        });
    }

    public void loadGdtAd(String gdtPosId, final String csjCodeId) {
        // The old interstitial is destroyed before a new one replaces it.
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        interstitialAD = new UnifiedInterstitialAD(activity, gdtPosId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Same guards as the CSJ path: no show after destotyAd or while the activity is
                // finishing.
                if (interstitialAD != null && !activity.isFinishing()) {
                    interstitialAD.show();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                // Fallback when GDT has no ad: try CSJ at a fixed 300 by 450. A CSJ failure after
                // that is only logged.
                loadExpressAd(csjCodeId, 300, 450);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
            }
        });
        // Loading starts right away, and the ad shows itself from onADReceive.
        interstitialAD.loadAD();
    }

    /**
     * After this, a late render or receive callback finds its field null and shows nothing.
     */
    public void destotyAd() {
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        if (interstitialAD != null) {
            interstitialAD.destroy();
            interstitialAD = null;
        }
    }
}
