/*
 * Plays a full-screen rewarded video from one of two networks, with a third network reached
 * separately through playFeima, and reports show, click, close and error through PlayCallBack.
 * playAd stores the callback, coin amount and context in fields and resets isClick. It then picks
 * GDT or CSJ by getAdRatio's weighted roll, and a GDT error falls back to loadCSJVedio. Both paths
 * show the video as soon as it is cached, and on close they pass isClick and the coin amount to
 * playState. isClick is shared state that click callbacks write and the close callbacks read, so
 * it must be cleared before each play.
 */
package com.valtanor.pedometer.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valtanor.pedometer.constants.AdConstance;
import com.valtanor.pedometer.util.adconfig.TTAdManagerHolder;
import com.google.gson.Gson;
import com.mob68.ad.RewardVideoAd;
import com.mob68.ad.listener.IRewardVideoAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.miderix.modle.been.AdRatioBeen;
import com.miderix.modle.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Random;

public class VedioAd {
	/**
	 * Nothing in this class sets mIsExpress to false, so loadCSJVedio builds the slot with the 500
	 * by 500 express size.
	 */
	private TTRewardVideoAd mttRewardVideoAd;private boolean mIsExpress = true; // 是否请求模板广告
	/**
	 * Cleared when the ad loads and set when it is cached, so the check in onRewardVideoCached
	 * effectively tests only mttRewardVideoAd.
	 */
	private boolean mIsLoaded = false; // 视频是否加载完成
	Activity activity;
	private Context context;
	private TTAdNative mTTAdNative;
	private String mVerticalCodeId;
	PlayCallBack playCallBack;
	RewardVideoAD rewardVideoAD;
	/**
	 * Coin amount from the last playAd. The GDT error fallback passes this field instead of its
	 * own coin parameter; the two match because playAd sets both.
	 */
	int coinNum = 0;
	private boolean mHasShowDownloadActive = false;
	Random random;
	/**
	 * Written by either network's click callback and read when the video closes.
	 */
	boolean isClick=false;

	public VedioAd(Activity activity, String verticalCodeId) {
		this.mVerticalCodeId = verticalCodeId;
		this.activity = activity;
		TTAdManager ttAdManager = TTAdManagerHolder.get();
		// Permissions are requested through the shared manager before the native loader is created
		// from the application context.
		TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
		mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());
	}

	public static VedioAd getInstance(Activity activity, String verticalCodeId) {
		return new VedioAd(activity, verticalCodeId);
	}

	/**
	 * context is stored before getAdRatio runs, because getAdRatio reads it for the default
	 * network. isMustClick true shows a toast on click instead of calling clickVedio, but isClick
	 * is still set in both cases.
	 */
	public void playAd(int coinNum, String userId, String posId, Context context, PlayCallBack playCallBack,
			boolean isMustClick) {
		this.playCallBack = playCallBack;
		isClick=false;
		this.coinNum = coinNum;
		this.context = context;
		if (getAdRatio().equals("gdt")) {
			initGdtVedio(coinNum, "YOUR_GDT_APP_ID", userId, posId, playCallBack, isMustClick);
		} else {
			loadCSJVedio(coinNum, userId, posId, context, playCallBack, isMustClick);
		}
	}

	/**
	 * Same split as the native ratio: nextInt(100) yields 0..99, and "gdt" wins when the roll is
	 * < ylh. For example, ylh = 50 gives 50/100. Parse failure keeps the AdConstance default.
	 */
	private String getAdRatio() {
		String adVedio = AdConstance.showVedioAd(context, "ad_vedio_show");
		Gson gson = new Gson();
		String vedioRatio = PreferenceUtil.getPrefrence("vedio_radio", activity);
		try {
			AdRatioBeen.VideoRatio videoRatio = gson.fromJson(vedioRatio, AdRatioBeen.VideoRatio.class);
			int pangle = videoRatio.getPangle();
			int ylh = videoRatio.getYlh();
			random = new Random();
			int vedioGl = random.nextInt(100);
			Log.e("xpp", "csj:" + pangle + "   ylh:" + ylh);
			Log.e("xpp", "vedioGl:" + vedioGl);
			adVedio = vedioGl < ylh ? "gdt" : "csj";
		} catch (Exception e) {

		}
		return adVedio;
	}

	/**
	 * userId and "media_extra" go into the slot. onError and onVideoError report erro, and
	 * onAdClose calls playState without a null check, so playCallBack must be non-null.
	 */
	private void loadCSJVedio(final int coinNum, final String userId, final String posId, final Context context,
			final PlayCallBack playCallBack, final boolean isMustClick) {
		AdSlot adSlot;
		if (mIsExpress) {
			adSlot = new AdSlot.Builder().setCodeId(mVerticalCodeId).setSupportDeepLink(true).setRewardName("金币")
					.setRewardAmount(coinNum)
					// 期望的模板广告大小，单位dp
					.setExpressViewAcceptedSize(500, 500)
						.setUserID(userId)// 用户id
						.setMediaExtra("media_extra")
						// 附加参数
						.setOrientation(TTAdConstant.VERTICAL).build();// 竖屏
			} else {
				adSlot = new AdSlot.Builder().setCodeId(mVerticalCodeId).setSupportDeepLink(true)
						.setRewardName("金币").setRewardAmount(coinNum)
							.setUserID(userId)// 用户id
							.setMediaExtra("media_extra")
							// 附加参数
							.setOrientation(TTAdConstant.VERTICAL).build();// 竖屏
				}

				mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
					@Override
					public void onError(int code, String message) {
						Log.e("xpp", "Callback --> onError: " + code + ", " + message);
						playCallBack.erro("");
					}

					@Override
					public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
						// The ad is held in the field until onRewardVideoCached shows it and
						// clears it. A second cache event then finds null and reports erro("").
						mIsLoaded = false;
						mttRewardVideoAd = ad;
						mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

							@Override
							public void onAdShow() {
								if (playCallBack != null) {
									playCallBack.showState(true);
								}
							}

							@Override
							public void onAdVideoBarClick() {
								// Set before the isMustClick branch, so a click is reported to
								// playState on close either way.
								isClick=true;
								if (isMustClick) {
									Toast.makeText(activity, "视频内按钮点击并下载任务完成", Toast.LENGTH_SHORT).show();
								} else {
									if (playCallBack != null) {
										playCallBack.clickVedio();
									}
								}
							}

							@Override
							public void onAdClose() {
									playCallBack.playState(isClick,coinNum);
							}

							@Override
							public void onVideoComplete() {

							}

							@Override
							public void onVideoError() {
									playCallBack.erro("视频加载失败");
							}

							@Override
							public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
								Log.e("xpp", "b:" + b + "  i:" + i + "  s:" + s + "  i1:" + i1 + "  s1:" + s1);
							}

							@Override
							public void onSkippedVideo() {

							}
						});
						mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
							@Override
							public void onIdle() {
								mHasShowDownloadActive = false;
							}

							@Override
							public void onDownloadActive(long totalBytes, long currBytes, String fileName,
									String appName) {
								Log.d("xpp",
										"onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes
												+ ",fileName=" + fileName + ",appName=" + appName);

								// Only flips the flag, which onIdle resets; nothing else reads it.
								if (!mHasShowDownloadActive) {
									mHasShowDownloadActive = true;
								}
							}

							@Override
							public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
									String appName) {
								Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes
										+ ",fileName=" + fileName + ",appName=" + appName);
							}

							@Override
							public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
									String appName) {
								Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes
										+ ",fileName=" + fileName + ",appName=" + appName);
							}

							@Override
							public void onDownloadFinished(long totalBytes, String fileName, String appName) {
								Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName
										+ ",appName=" + appName);

							}

							@Override
							public void onInstalled(String fileName, String appName) {
								Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
							}
						});
					}

					@Override
					public void onRewardVideoCached() {
						mIsLoaded = true;
						// mIsLoaded was set on the line above, so only the non-null ad reference
						// decides between showing and reporting an error.
						if (mttRewardVideoAd != null && mIsLoaded) {
							mttRewardVideoAd.showRewardVideoAd(activity);
							mttRewardVideoAd = null;
						} else {
							playCallBack.erro("");
						}

					}
				});
			}

	/**
	 * userId is used only by the CSJ fallback in onError, which reuses the stored coinNum and
	 * context. The video is shown directly from onVideoCached, with no check that it is still
	 * valid.
	 */
	private void initGdtVedio(final int coin, String appId, final String userId, final String posId,
			final PlayCallBack playCallBack, final boolean isMustClick) {
		rewardVideoAD = new RewardVideoAD(activity, appId, posId, new RewardVideoADListener() {

			@Override
			public void onVideoCached() {
				// rewardVideoAD is assigned before loadAD is called, so the field is set by the
				// time this callback runs.
				rewardVideoAD.showAD();
			}

			@Override
			public void onADShow() {
				if (playCallBack != null) {
					playCallBack.showState(true);
				}
			}

			@Override
			public void onADExpose() {

			}

			@Override
			public void onReward() {

			}

			@Override
			public void onADClick() {
				// As on the CSJ path, the flag is set before the isMustClick choice between a
				// toast and clickVedio.
				isClick=true;
				if (isMustClick) {
					Toast.makeText(activity, "视频内按钮点击并下载任务完成", Toast.LENGTH_SHORT).show();
				} else {
					if (playCallBack != null) {
						playCallBack.clickVedio();
					}
				}
			}

			@Override
			public void onVideoComplete() {

			}

			@Override
			public void onADClose() {
				// Reports whether the ad was clicked, as the CSJ path does.
				playCallBack.playState(isClick, coin);
			}

			@Override
			public void onADLoad() {

			}

			@Override
			public void onError(AdError adError) {

				loadCSJVedio(coinNum, userId, posId, context, playCallBack, isMustClick);
			}
		});
		rewardVideoAD.loadAD();

	}

	/**
	 * Independent of playAd: it does not reset isClick or store the callback in a field. On
	 * success it shows the ad if it is ready and reports showState, otherwise it reports erro.
	 * Closing the landing page reports playState(true, 200), fixed values unrelated to coinNum.
	 */
	public void playFeima(final PlayCallBack playCallBack) {
		RewardVideoAd.getInstance().loadAd(new IRewardVideoAdListener() {
			@Override
			public void onAdSuccess() {
				if (RewardVideoAd.getInstance().isReady()) {
					RewardVideoAd.getInstance().showAd();
					Log.e("xpp", "isReady");
					if (playCallBack != null) {
						playCallBack.showState(true);
					}
				} else {
					Log.e("xpp", "erro");
					if (playCallBack != null) {
						playCallBack.erro("");
					}
				}
			}

			@Override
			public void onAdFailed(String s) {
				Log.e("xpp", "onAdFailed");
				if (playCallBack != null) {
					playCallBack.erro("");
				}
			}

			@Override
			public void onAdClick(long l) {
				Log.e("xpp", "onAdClick");
			}

			@Override
			public void onVideoPlayStart() {
				Log.e("xpp", "onVideoPlayStart");
			}

			@Override
			public void onAdPreSuccess() {
				Log.e("xpp", "onAdPreSuccess");
			}

			@Override
			public void onVideoPlayComplete() {
				Log.e("xpp", "onVideoPlayComplete");
			}

			@Override
			public void onVideoPlayError(String s) {
				Log.e("xpp", "onVideoPlayError");
			}

			@Override
			public void onVideoPlayClose(long l) {
				Log.e("xpp", "onVideoPlayClose");
			}

			@Override
			public void onReward(HashMap<String, String> map) {

			}

			@Override
			public void onLandingPageOpen() {
				Log.e("xpp", "onLandingPageOpen");
			}

			@Override
			public void onLandingPageClose() {
				if (playCallBack != null) {
					playCallBack.playState(true,200);
				}
			}
		});

	}

	/**
	 * playState carries whether a click happened and the coin amount. erro carries an empty string
	 * for load failures, and on the CSJ path a message when playback fails.
	 */
	public interface PlayCallBack {
		void playState(boolean isClick,int coin);

		void erro(String string);

		void clickVedio();

		void showState(boolean isShow);
	}
}
