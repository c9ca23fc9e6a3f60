/*
 * Shows a full-screen reward dialog that displays the coins earned, loads one banner ad into a
 * container, and hands a "double" tap back to the caller through DialogCallBack. When the stored
 * "yestoday_act" flag is set, showing the ad triggers an eligibility check over a direct HTTP
 * POST, and clicking it requests a click reward through the app's Rx API layer. The close button
 * appears only after the ad fails or 1.5 s after it loads. The ad SDK, the shared main-thread
 * Handler and stored preferences ("user", "token", "click_banner_coin") tie these steps together.
 * dismiss() releases the ad and stops the label animation.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.util.PsdUtil;
import com.valtanor.pedometer.util.adconfig.DislikeDialog;
import com.valtanor.pedometer.util.adconfig.TTAdManagerHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.miderix.modle.been.ClickAdvGetCoinBeen;
import com.miderix.modle.been.ClickAdvIsCanBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.http.util.ToastUtil;
import com.miderix.modle.util.PreferenceUtil;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls must happen on the main thread: SDK and OkHttp callbacks reach the views only by posting
 * through handler. The caller must supply a live BaseDataActivity, because network requests and
 * the dislike callback are bound to it.
 */
public class AnswerCoinDialog extends Dialog {
    private Context context;
    private String uId;
    private Window dialogWindow;
    private TextView txt_coin;
    private TextView txt_click_adv;
    private FrameLayout layout_contener;

    private TTNativeExpressAd mTTAd;
    private TTAdNative mTTAdNative;
    private ImageView img_close2;
    private TextView btn_double;
    /**
     * Text shown before "金币" in txt_coin; the constructor overwrites the "0" default with the
     * caller's value.
     */
    String coins = "0";

    DialogCallBack dialogCallBack;


    /**
     * When true, the double-coin button is hidden in onCreate; when false, it is shown.
     */
    private boolean isRight;

    /**
     * The context styles and inflates the dialog, while activity serves lifecycle-bound work; both
     * are stored before onCreate runs.
     */
    public AnswerCoinDialog(Context context, BaseDataActivity activity, String coins, String uId, boolean isRight, DialogCallBack dialogCallBack) {
        super(context, R.style.Dialog);
        this.context = context;
        this.activity = activity;
        this.isRight = isRight;
        this.coins = coins;
        this.uId = uId;
        this.dialogCallBack = dialogCallBack;
    }

    /**
     * Set to the moment the loaded ad starts rendering; the shown code never reads it.
     */
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;

    /**
     * Created on the thread that constructs the dialog (normally the main thread), so posted
     * Runnables can touch views safely from SDK or OkHttp threads.
     */
    private Handler handler = new Handler();

    GetCoinDialogAnim getCoinDialogAnim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or requesting a window feature fails after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_answer_down);
        setCanceledOnTouchOutside(false);
        dialogWindow = getWindow();
        // Runs before the views are looked up so the window is already full-screen and translucent
        // when the layout first lays out.
        setWindow();
        txt_coin = findViewById(R.id.txt_coin);
        txt_click_adv = findViewById(R.id.txt_click_adv);
        layout_contener = findViewById(R.id.layout_contener);
        img_close2 = findViewById(R.id.img_close2);
        btn_double = findViewById(R.id.btn_double);
        txt_coin.setText(coins + "金币");
        if (isRight) {
            btn_double.setVisibility(View.GONE);
        } else {
            btn_double.setVisibility(View.VISIBLE);
        }
        img_close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Reuses an existing ad loader if one is already held, so a second onCreate does not
        // create another.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        }
        // The code id and the 300 x 100 accepted size go straight into the AdSlot; the SDK renders
        // the express view to fit that size.
        loadExpressAd2("945530160", 300, 100);
        btn_double.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick returns true only when at least 2000 ms have passed since the
                // previous call, so taps within that window are ignored.
                if (!(isFastClick(2000))) {
                    return;
                }
                dialogCallBack.doubleCoin();
            }
        });
    }

    private void loadExpressAd2(String mCodeId, int expressViewWidth, int expressViewHeight) {
        // Clears any previous ad view so a reload never stacks two banners in the container.
        layout_contener.removeAllViews();
        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On load failure the close button is made usable at once; no ad will arrive to
                // delay it.
                img_close2.setEnabled(true);
                img_close2.setClickable(true);
                layout_contener.removeAllViews();
                img_close2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is ignored, and the close button then stays in its layout state.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // 30 * 1000 = 30000 ms between carousel slides when the banner holds several
                // creatives.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // Listeners are bound before render() so onRenderSuccess and onAdShow are not
                // missed.
                bindAdListener2(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();

                // The close button shows 1500 ms after a successful load, whether or not rendering
                // has finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img_close2.setVisibility(View.VISIBLE);
                    }
                }, 1500);
            }
        });
    }

    /**
     * Routes render, show and click events to the UI and to the reward requests; rewards run only
     * when isYestodayActive() is true.
     */
    private void bindAdListener2(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (isYestodayActive()) {
                    // Posted to the main handler because the reward chain later shows a toast and
                    // updates txt_click_adv.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            getClickCoin("banner", "banner16");
                        }
                    });
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (isYestodayActive()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The animation instance is fetched lazily, so isCanClickAdv can start
                            // it once eligibility is confirmed.
                            if (getCoinDialogAnim == null) {
                                getCoinDialogAnim = GetCoinDialogAnim.getInstance();
                            }
                            isCanClickAdv();
                        }
                    });
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces anything in the container, and the close button is
                // re-enabled.
                layout_contener.removeAllViews();
                layout_contener.addView(view);
                img_close2.setEnabled(true);
                img_close2.setClickable(true);
            }
        });
        //dislike设置
        bindDislike2(ad, false);
        // only download-type ads (interaction type 4) get a download listener
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Flips to true on the first progress event and never resets for the dialog's
                // lifetime.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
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
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * With customStyle, an app-built DislikeDialog lists the ad's filter words (none → nothing
     * bound); otherwise the SDK's template dialog is bound to activity. Either choice clears the
     * container.
     */
    private void bindDislike2(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(context, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    layout_contener.removeAllViews();
                }

                @Override
                public void show() {

                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s) {
                    layout_contener.removeAllViews();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRefuse() {

                }

            });
        }
    }

    /**
     * Supplies the application context for the API service, the lifecycle for BaseController and
     * the isDestroyed check.
     */
    BaseDataActivity activity;

    /**
     * Gets a token/order-id pair from PsdUtil for uId and place, then sends the click-reward
     * request. On a 200 response with a result, it toasts the tu_money amount and re-checks
     * eligibility so the label reflects the new state.
     */
    public void getClickCoin(String type, String place) {
        NetRequestSubscriber<ClickAdvGetCoinBeen> subscriber = new NetRequestSubscriber<>(new NetRequestCallback<ClickAdvGetCoinBeen>() {
            @Override
            public void onSuccess(ClickAdvGetCoinBeen clickAdvGetCoinBeen) {
                super.onSuccess(clickAdvGetCoinBeen);
                if (clickAdvGetCoinBeen == null) {
                    return;
                }
                if (clickAdvGetCoinBeen.getCode() != 200) {
                    return;
                }
                ClickAdvGetCoinBeen.Result result = clickAdvGetCoinBeen.getResult();
                if (result == null) {
                    return;
                }
                String tu_money = result.getTu_money();
                ToastUtil.showToast(context, "恭喜你获得" + tu_money + "金币");
                isCanClickAdv();
            }
        }, context);

        // Index 0 is sent as the token and index 1 as the order id; the order matters for
        // getAdvClickCoin.
        String[] apiToken = PsdUtil.getApiToken(uId, place);
        String token = apiToken[0];
        String orderId = apiToken[1];
        Observable<ClickAdvGetCoinBeen> observable = BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", activity.getApplicationContext()).getAdvClickCoin(type, place, orderId, token);
        BaseController.sendRequest(activity, subscriber, observable);
    }

    /**
     * Converts the eligibility answer into UI: shows the label with the stored coin amount and
     * starts its animation, or hides the label.
     */
    private void isCanClickAdv() {
        isCanClickBannerCoin("banner16", new IsCanClickCallBack() {
            @Override
            public void isCanClick(boolean canClick, String coin) {
                if (canClick) {
                    txt_click_adv.setText("点击此广告可获取" + coin + "金币");
                    txt_click_adv.setVisibility(View.VISIBLE);

                    if (getCoinDialogAnim != null) {
                        getCoinDialogAnim.start(txt_click_adv);
                    }
                } else {
                    txt_click_adv.setVisibility(View.GONE);
                }
            }
        });
    }


    public interface IsCanClickCallBack {
        void isCanClick(boolean canClick, String coin);
    }

    /**
     * place banner16
     */

    public void isCanClickBannerCoin(String place, IsCanClickCallBack callBack) {
        // Without a stored user or a non-empty user id no request is sent, and callBack is never
        // called.
        User user = getUser();
        if (user == null) {
            return;
        }
        String id = user.getResult().getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // A fresh client per call, with 10 s connect and read timeouts. Both the proxy and the
        // selector force direct connections, so system proxy settings are ignored.
        OkHttpClient client = new OkHttpClient.Builder()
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
                })
                .build();
        String token = PreferenceUtil.getPrefrence("token", context);
        // Form-encoded body; for place "banner16" and id "42" it reads
        // "type=banner&place=banner16&user_id=42".
        Request request = new Request.Builder()
                .url("https://api.pedometer.example/api/money/can_click_adv_money_lua")
                .addHeader("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), "type=banner" + "&place=" + place + "&user_id=" + id))
                .build();

        Call call = client.newCall(request);

        // Asynchronous; onResponse runs on an OkHttp worker thread. A failure leaves callBack
        // uncalled, so the label keeps its previous state.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the destroyed check, so the response is drained even
                // when the result is dropped.
                String json = response.body().string();
                if (activity.isDestroyed()) {
                    return;
                }
                ClickAdvIsCanBeen clickAdvIsCanBeen;
                try {
                    clickAdvIsCanBeen = new Gson().fromJson(json, ClickAdvIsCanBeen.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (clickAdvIsCanBeen == null) {
                    return;
                }
                if (clickAdvIsCanBeen.getCode() != 200) {
                    return;
                }
                ClickAdvIsCanBeen.Result result = clickAdvIsCanBeen.getResult();
                if (result == null) {
                    return;
                }
                // Hops to the main thread because callBack updates views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Eligible only when can_get is 1 and a "click_banner_coin" amount is
                        // stored; an empty stored amount is reported as not eligible.
                        if (result.getCan_get() == 1) {
                            String coin = PreferenceUtil.getPrefrence("click_banner_coin", activity);
                            if (TextUtils.isEmpty(coin)) {
                                callBack.isCanClick(false, "");
                            } else {
                                callBack.isCanClick(true, coin);
                            }
                        } else {
                            callBack.isCanClick(false, "");
                        }
                    }
                });
            }
        });
    }


    @Override
    public void dismiss() {
        // The ad and the animation are released after the window closes. This runs on every close
        // path, including the close button.
        super.dismiss();
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (getCoinDialogAnim != null) {
            getCoinDialogAnim.stop();
        }
    }

    private void setWindow() {
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        // The height is 100 px taller than the screen (1920 → 2020), so the dialog extends under
        // the system bars along with the layout flags.
        lp.height = d.heightPixels + 100;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // This flag is required for setStatusBarColor to take effect.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWindow.setStatusBarColor(Color.parseColor("#80000000"));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Parses the stored "user" JSON with Gson; malformed JSON returns null instead of throwing,
     * and an absent value also yields null.
     */
    public User getUser() {
        String userData = PreferenceUtil.getPrefrence("user", context);
        User user = null;
        Gson gson = new Gson();
        try {
            user = gson.fromJson(userData, User.class);
        } catch (Exception e) {
            return null;
        }
        if (user == null) {
            return null;
        }
        return user;
    }


    /**
     * Any non-zero stored "yestoday_act" value enables ad rewards; a missing value is treated as
     * inactive only if the preference helper returns 0 for it.
     */
    public boolean isYestodayActive() {
        return PreferenceUtil.getPrefrenceInt("yestoday_act", context) != 0;
    }

    /**
     * Static, so the debounce window is shared by every dialog instance in the process.
     */
    private static long lastClickTime;

    /**
     * Returns true when at least TIME ms have passed since the previous call, and records the
     * current time either way. With TIME 2000 and calls at t, t+1500 and t+3000, the first returns
     * true and the later two false, because each rejected call resets the timer.
     */
    public static boolean isFastClick(int TIME) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Implemented by the caller; the dialog does not dismiss itself after doubleCoin().
     */
    public interface DialogCallBack {
        void doubleCoin();
    }
}
