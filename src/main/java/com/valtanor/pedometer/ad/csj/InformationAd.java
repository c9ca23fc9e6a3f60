/*
 * Loads one native express ad into a caller's FrameLayout from one of two ad networks and reports
 * the outcome through AdloadCallBack. loadAd picks the network with getAdRatio's weighted roll.
 * The GDT path falls back to loadExpressAd on no fill or render failure. The CSJ path binds click,
 * dislike and download listeners before rendering. The container, loaded ad and callback sit in
 * fields that the asynchronous callbacks read when they fire, so setAdListener has to run before
 * the ad responds for results to reach the caller.
 */
package com.valtanor.pedometer.ad.csj;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valtanor.pedometer.constants.AdConstance;
import com.valtanor.pedometer.util.adconfig.DislikeDialog;
import com.valtanor.pedometer.util.adconfig.ShowSeqUtils;
import com.valtanor.pedometer.util.adconfig.TTAdManagerHolder;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.miderix.modle.been.AdRatioBeen;
import com.miderix.modle.util.PreferenceUtil;

import java.util.List;
import java.util.Random;

public class InformationAd {
	/**
	 * Each getInstance call overwrites this, and loadAd returns this field rather than the object
	 * it was called on.
	 */
	private static InformationAd informationAd;
	private TTAdNative mTTAdNative;
	private TTNativeExpressAd mTTAd;
	private FrameLayout mContainer;
	private AdloadCallBack adloadCallBack;
	private Activity activity;
	private ShowSeqUtils ssu = new ShowSeqUtils();
	/**
	 * Read from ShowSeqUtils on every loadAd and passed into the CSJ slot. It is written back plus
	 * one once a CSJ response arrives.
	 */
	private int adload_seq;
	private long startTime = 0;
	private boolean mHasShowDownloadActive = false;
	private boolean mHasShowDownloadActive_top1 = false;
	private Random random;
	/**
	 * Set when the custom dislike dialog is shown, so the next onAdClicked is dropped (and the
	 * flag cleared) instead of reaching clickAd.
	 */
	boolean isClickDisLike=false;

	public InformationAd(Activity activity) {
		this.activity = activity;
		mHasShowDownloadActive = false;
		mHasShowDownloadActive_top1 = false;
		mTTAdNative = TTAdManagerHolder.get().createAdNative(activity.getApplicationContext());
	}

	/**
	 * Always builds a fresh object and stores it in the static field, which is what the later
	 * loadAd call hands back.
	 */
	public static InformationAd getInstance(Activity activity) {
		informationAd = new InformationAd(activity);
		return informationAd;
	}

	/**
	 * Both loaders receive 0 as the height. cur indexes codeIds, which holds only csjCodeId, so
	 * any cur other than 0 makes codeIds[cur] throw in loadExpressAd.
	 */
	public InformationAd loadAd(FrameLayout frameLayout, float width, float height, String csjCodeId, String gdtCodeId,
			int cur) {
		mContainer = frameLayout;
		// Read before the network choice, so a GDT failure that falls back to CSJ still carries
		// this sequence value.
		adload_seq = ssu.loadShowSeq();
		String[] codeIds = { csjCodeId };
		String adNative = getAdRatio();
		Log.e("xpp", "adNative:" + adNative);
		if (adNative.equals("gdt")) {
			loadGdtAd(gdtCodeId, frameLayout, (int) width, 0, codeIds, csjCodeId, cur);
		} else {
			loadExpressAd(frameLayout, codeIds, width, 0, adload_seq, csjCodeId, cur);
		}
		return informationAd;
	}

	/**
	 * Starts from the AdConstance default. If the stored "native_radio" JSON parses, that default
	 * is replaced by a roll: nextInt(100) gives 0..99, and "gdt" wins when the roll is < ylh.
	 * For example, ylh = 30 gives 30 of 100 outcomes, and ylh = 0 never wins. The pangle value is
	 * only logged. A missing or unparsable value throws inside
	 * the try, and the default is kept.
	 */
	private String getAdRatio() {
		String adNative = AdConstance.showNativeAd(activity.getApplicationContext(), "ad_native_show");

		Gson gson = new Gson();
		String nativeRadio = PreferenceUtil.getPrefrence("native_radio", activity);
		try {
			AdRatioBeen.NativeRatio nativeRatio = gson.fromJson(nativeRadio, AdRatioBeen.NativeRatio.class);
			int pangle = nativeRatio.getPangle();
			int ylh = nativeRatio.getYlh();
			 random = new Random();
			int nativeGl = random.nextInt(100);
			Log.e("xpp", "csj:" + pangle + "   ylh:" + ylh);
			Log.e("xpp", "nativeGl:" + nativeGl);
			adNative = nativeGl < ylh ? "gdt" : "csj";
		} catch (Exception e) {

		}
		return adNative;
	}

	// 广告加载、点击与移除的回调
	public interface AdloadCallBack {
		void result(boolean isShow);

		void clickAd();

		void removeAd();
	}

	/**
	 * When isYestodayActive is false, the earlier callback is kept (null on a new object). In that
	 * case no result, click or remove event reaches the caller.
	 */
	public void setAdListener(AdloadCallBack adloadCallBack) {
		Log.e("xpp", "isYestodayActive():" + isYestodayActive());
		if (!isYestodayActive()) {
			return;
		}
		this.adloadCallBack = adloadCallBack;
	}

	/**
	 * Only the CSJ ad is released here; a GDT view is released by cancleADView.
	 */
	public void destoryAd() {
		if (mTTAd != null) {
			mTTAd.destroy();
		}
	}

	public boolean isShowAd() {
		return PreferenceUtil.getPrefrenceBool("show_ad", activity);
	}

	/**
	 * onError reports false to the callback. An empty ad list instead walks to the next code id,
	 * and after the last one it advances the sequence without reporting.
	 */
	private void loadExpressAd(final FrameLayout frameLayout, final String[] codeIds, final float width,
			final float height, final int adload_seq, final String indexCodeId, final int cur) {
		AdSlot adSlot = new AdSlot.Builder().setCodeId(codeIds[cur]).setSupportDeepLink(true).setAdCount(1)
				.setExpressViewAcceptedSize(width, height).setAdloadSeq(adload_seq).setPrimeRit(indexCodeId).build();

		mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.e("xpp", "load error : " + code + ", " + message);
				if (adloadCallBack != null) {
					adloadCallBack.result(false);
				}
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// An empty result retries with the next code id while there is one. After that
				// only the show sequence advances, and no callback reports the failure.
				if (ads == null || ads.size() == 0) {
					int count = cur;
					if (count < codeIds.length - 1) {
						loadExpressAd(frameLayout, codeIds, width, height, adload_seq, indexCodeId, count + 1);
					} else {
						ssu.writeToFile(adload_seq + 1);
						return;
					}
					return;
				}

				// Only the first ad is used. Listeners are bound before render() so that
				// onRenderSuccess can place the view and report true.
				mTTAd = ads.get(0);
				bindAdListener(mTTAd, frameLayout);
				startTime = System.currentTimeMillis();
				// The sequence advances here on success and on the final empty result, but not in
				// onError.
				ssu.writeToFile(adload_seq + 1);
				mTTAd.render();
			}
		});
	}

	/**
	 * Clears the dislike flag for the new ad, then installs the interaction listener, the dislike
	 * dialog and, for download-type ads only, a download listener.
	 */
	private void bindAdListener(TTNativeExpressAd mTTAd, final FrameLayout frameLayout) {
		isClickDisLike=false;
		mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				if(isClickDisLike){
					isClickDisLike=false;
					return;
				}
				if (adloadCallBack != null) {
					adloadCallBack.clickAd();
				}
			}

			@Override
			public void onAdShow(View view, int type) {
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				// Clearing first leaves exactly one ad view in the container, replacing any
				// earlier ad or placeholder.
				frameLayout.removeAllViews();
				frameLayout.addView(view);
				Log.e("xpp", "onRenderSuccess");
				if (adloadCallBack != null) {
					adloadCallBack.result(true);
				} else {
					Log.e("xpp", "00000000000000000000");
				}
			}
		});
		// Always passes true, so the custom DislikeDialog path in bindDislike is the one taken.
		bindDislike(mTTAd, true);
		// 只有交互类型 4（下载类广告）才监听下载状态
		if (mTTAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
			return;
		}
		mTTAd.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
				Log.e("xpp", "onIdle:");
			}

			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
				// The flag is reset only in the constructor, so this log line appears at most once
				// per InformationAd object.
				if (!mHasShowDownloadActive_top1) {
					mHasShowDownloadActive_top1 = true;
					Log.e("xpp", "onDownloadActive:");
				}
			}

			@Override
			public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {
				Log.e("xpp", "onDownloadFinished:");
			}

			@Override
			public void onInstalled(String fileName, String appName) {

			}
		});
	}

	/**
	 * On the custom path with no filter words, no dislike handling is installed. Picking a reason
	 * clears mContainer, the container from the last loadAd, and reports removeAd. The default
	 * path clears the container without reporting.
	 */
	private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
		if (customStyle) {
			// 使用自定义样式
			List<FilterWord> words = ad.getFilterWords();
			if (words == null || words.isEmpty()) {
				return;
			}

			final DislikeDialog dislikeDialog = new DislikeDialog(activity, words);
			dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
				@Override
				public void onItemClick(FilterWord filterWord) {
					// 用户选择了dislike原因后，移除广告展示
					mContainer.removeAllViews();
					if (adloadCallBack != null) {
						adloadCallBack.removeAd();
					}

				}

				@Override
				public void show() {
					// Marks the dialog as opened so that bindAdListener ignores the next
					// onAdClicked instead of counting it as an ad click.
					isClickDisLike=true;
				}
			});
			ad.setDislikeDialog(dislikeDialog);
			return;
		}
		ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onSelected(int position, String value) {
				// 用户选择不喜欢原因后，移除广告展示
				mContainer.removeAllViews();
			}

			@Override
			public void onCancel() {
				Log.e("xpp", "onCancel:");
			}

			@Override
			public void onRefuse() {
				Log.e("xpp", "onRefuse:");
			}
		});
	}

	NativeExpressAD nativeExpressAD;
	NativeExpressADView nativeExpressADView;

	/**
	 * The ADSize height is the 0 passed from loadAd. onNoAD and onRenderFail both fall back to
	 * loadExpressAd with the same codeIds and cur, so a GDT failure becomes a CSJ request.
	 * result(true) is sent on exposure rather than on load or render.
	 */
	private void loadGdtAd(String gdtCodeId, FrameLayout frameLayout, int width, int height, String[] codeIds,
			String primeRit, int cur) {
		nativeExpressAD = new NativeExpressAD(activity, new ADSize(width, height), "YOUR_GDT_APP_ID", gdtCodeId,
				new NativeExpressAD.NativeExpressADListener() {
					@Override
					public void onNoAD(com.qq.e.comm.util.AdError adError) {
						loadExpressAd(frameLayout, codeIds, width, height, adload_seq, primeRit, cur);
					}

					@Override
					public void onADLoaded(List<NativeExpressADView> list) {
						// Any previous view is destroyed before the new list is checked, even if
						// the new list then turns out null or empty.
						if (nativeExpressADView != null) {
							nativeExpressADView.destroy();
						}
						if (list == null) {
							return;
						} else if (list.size() == 0) {
							return;
						}
						nativeExpressADView = list.get(0);
						// The view is rendered and then added after clearing the container, so the
						// container holds only this ad.
						nativeExpressADView.render();
						if (frameLayout.getChildCount() > 0) {
							frameLayout.removeAllViews();
						}
						frameLayout.addView(nativeExpressADView);
					}

					@Override
					public void onRenderFail(NativeExpressADView nativeExpressADView) {
						loadExpressAd(frameLayout, codeIds, width, height, adload_seq, primeRit, cur);
					}

					@Override
					public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

					}

					@Override
					public void onADExposure(NativeExpressADView nativeExpressADView) {
						if (adloadCallBack != null) {
							adloadCallBack.result(true);
						}
					}

					@Override
					public void onADClicked(NativeExpressADView nativeExpressADView) {
						Log.e("xpp", "onADClicked");
						if (adloadCallBack != null) {
							adloadCallBack.clickAd();
						}
					}

					@Override
					public void onADClosed(NativeExpressADView nativeExpressADView) {

					}

					@Override
					public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
						Log.e("xpp", "onADLeftApplication");
					}

					@Override
					public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
						Log.e("xpp", "onADOpenOverlay");
					}

					@Override
					public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
						Log.e("xpp", "onADCloseOverlay");
					}
				});
		// NOConfirm lets download ads start without a confirmation prompt.
		nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
		// Requests one ad; onADLoaded uses only the first item.
		nativeExpressAD.loadAD(1);
	}

	public void cancleADView() {
		if (this.nativeExpressADView != null) {
			nativeExpressADView.destroy();
		}
	}

	/**
	 * Only a nonzero int stored under "yestoday_act" returns true. setAdListener drops the
	 * caller's callback when this is false.
	 */
	public boolean isYestodayActive() {
		return PreferenceUtil.getPrefrenceInt("yestoday_act", activity) != 0;
	}
}
