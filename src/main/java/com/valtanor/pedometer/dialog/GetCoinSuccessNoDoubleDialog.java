/*
 * Shows a full-screen dialog announcing a coin reward. When the "show_ad" preference is true, it
 * also loads a feed ad into layout_contener and ties the ad's callbacks to a close countdown and a
 * click-for-coins offer. Once the ad reports it can show, the close image gives way to a 5-second
 * countdown. If "yestoday_act" is non-zero, the dialog then asks the server whether clicking the
 * "banner7" ad still pays, and shows an animated offer if it does. Clicking the ad requests the
 * reward, toasts the amount and checks eligibility again. The ad, the animation and the timer are
 * shared by these callbacks, and dismiss releases all three.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.ad.csj.InformationAd;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.util.PsdUtil;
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
import com.miderix.modle.util.MyHandler;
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

public class GetCoinSuccessNoDoubleDialog extends Dialog {
    private Context context;
    private Window dialogWindow;
    /**
     * Replaced on every showToast call, so it only ever holds the most recent toast.
     */
    Toast mToast = null;
    InformationAd informationAd;
    TextView txtCoin,txtClickAdv,txt_close;
    FrameLayout layout_contener;
    GetCoinDialogAnim getCoinDialogAnim;
    ImageView img_close;
    BaseDataActivity activity;
    /**
     * Created only when the ad reports it can show; cancelled and cleared in dismiss so its ticks
     * stop touching the views.
     */
    private TimerCount timerCount;
    TextView txtNotify;
    String getCoin; //金币奖励数
    /**
     * Inflated once in onCreate and reused as the view of every toast, so showToast must not run
     * before onCreate.
     */
    private View toastView;
    private TextView txt_msg;
    /**
     * Built in onCreate; the network and ad callbacks post their view updates through it rather
     * than touching views directly.
     */
    private MyHandler myHandler;
    String uId;

    /**
     * Builds no views here, because everything is set up in onCreate. activity drives the ad, the
     * handler, the requests and the destroyed check; context supplies resources and preferences.
     * uId is only used to derive the click-reward token.
     */
    public GetCoinSuccessNoDoubleDialog(BaseDataActivity activity, Context context,String getCoin,String uId){
        super(context, R.style.Dialog);
        this.activity=activity;
        this.context = context;
        this.getCoin=getCoin;
        this.uId=uId;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_getcoin_nodouble_success);
        dialogWindow = getWindow();
        // Needs dialogWindow assigned on the line above.
        setWindow();
        // Created before the ad is loaded, so that any ad callback that posts to it finds it
        // ready.
        myHandler=new MyHandler(activity,null);
        txtClickAdv=findViewById(R.id.txt_click_adv);
        txt_close=findViewById(R.id.txt_close);
        layout_contener=findViewById(R.id.layout_contener);
        img_close=findViewById(R.id.img_close);
        txtNotify=findViewById(R.id.txt_notify);
        txtCoin=findViewById(R.id.txt_coin);
        // The amount is shown as given, followed by the coin label, so "20" is displayed as
        // "20金币".
        txtCoin.setText(getCoin+"金币");
        toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        txt_msg=toastView.findViewById(R.id.txt_msg);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dismiss();
            }
        });

        // Without ads, the close image is shown at once and the countdown never starts.
        if(isShowAd()){
            // The returned instance is kept so that dismiss can destroy the ad.
            informationAd=  InformationAd.getInstance(activity).loadAd(layout_contener,
                    316,246, "YOUR_GETCOIN_AD_SLOT_ID", "YOUR_GETCOIN_AD_POS_ID",0);
            informationAd.setAdListener(new InformationAd.AdloadCallBack() {
                @Override
                public void result(boolean isCan) {
                    // 5*1000 ms in 1000 ms ticks: the countdown text replaces the close image
                    // until onFinish swaps them back.
                    if (isCan){
                        img_close.setVisibility(View.GONE);
                        txt_close.setVisibility(View.VISIBLE);
                        timerCount=  new TimerCount(5*1000,1000);
                        timerCount.start();
                        // The countdown runs either way; only the click-for-coins offer depends on
                        // yestoday_act being non-zero.
                        if (!isYestodayActive())return;
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Created lazily on the first ready result and reused after that;
                                // removeAd and dismiss stop it only if it exists.
                                if (getCoinDialogAnim==null)getCoinDialogAnim=GetCoinDialogAnim.getInstance();
                                isCanClickAdv();
                            }
                        });
                    }else {
                        img_close.setVisibility(View.VISIBLE);
                        txt_close.setVisibility(View.GONE);
                    }
                }

                @Override
                public void removeAd() {
                    // Mirrors the guard in result, so the offer is only hidden where it could have
                    // been shown.
                    if (!isYestodayActive())return;
                    if (getCoinDialogAnim!=null)getCoinDialogAnim.stop();
                    txtClickAdv.setVisibility(View.GONE);
                }

                @Override
                public void clickAd() {
                  myHandler.post(new Runnable() {
                      @Override
                      public void run() {
                          // After a successful reward, eligibility is checked again, so the offer
                          // text either updates or disappears.
                          getClickCoin("banner", "banner7", new GetClickAdvCoinCallBack() {
                              @Override
                              public void success() {
                                  isCanClickAdv();
                              }
                          });
                      }
                  });
                }
            });
        }else {
            img_close.setVisibility(View.VISIBLE);
            txt_close.setVisibility(View.GONE);
        }
    }

    /**
     * Calls callBack.success only when the response is non-null, its code is 200 and its result
     * payload is non-null; in any other case nothing happens and no toast appears. The toast shows
     * tu_money from the response.
     */
    public void getClickCoin(String type, String place, final GetClickAdvCoinCallBack callBack) {
        NetRequestSubscriber<ClickAdvGetCoinBeen> netRequestSubscriber = new NetRequestSubscriber<ClickAdvGetCoinBeen>(new NetRequestCallback<ClickAdvGetCoinBeen>() {
            @Override
            public void onSuccess(ClickAdvGetCoinBeen result) {
                super.onSuccess(result);
                if (result == null) return;
                if (result.getCode() != 200) return;
                ClickAdvGetCoinBeen.Result result1 = result.getResult();
                if (result1 == null) return;
                String sum = result1.getTu_money();
                showToast("恭喜你获得"+sum+"金币");
                callBack.success();
            }
        }, context);
        // getApiToken returns the token first and the order id second, but getAdvClickCoin takes
        // them in the opposite order; keep both orders as they are.
        String[] array=PsdUtil.getApiToken(uId,place);
        String token=array[0];
        String orderId=array[1];
        // A service with the fixed base URL is created on every call; BaseController.sendRequest
        // ties the request to the activity.
        Observable<ClickAdvGetCoinBeen> observable = BaseServiceUtil.createService(ApiService.class, "https://api.pedometer.example/api/", activity.getApplicationContext()).getAdvClickCoin(type,place,orderId,token);
        BaseController.sendRequest(activity, netRequestSubscriber, observable);
    }

    /**
     * Shows the offer text built from the cached coin value and starts the animation when it
     * exists; in any other case it hides the offer.
     */
    private void isCanClickAdv(){
        isCanClickBannerCoin("banner7", new IsCanClickCallBack() {
            @Override
            public void isCanClick(boolean canClick, String coin) {
                if(canClick){
                    txtClickAdv.setText("点击此广告可获取"+coin+"金币");
                    txtClickAdv.setVisibility(View.VISIBLE);
                    if (getCoinDialogAnim!=null)getCoinDialogAnim.start(txtClickAdv);
                }else {
                    txtClickAdv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Calls back nothing if the cached user cannot be read or has an empty id, or if the request
     * fails, the JSON does not parse, or the code is not 200. In those cases the offer keeps its
     * current state. Otherwise the answer is delivered through myHandler.
     */
    public void isCanClickBannerCoin(String place,final IsCanClickCallBack callBack){
        User user = getUser();
        if (user == null) return;
        String user_id = user.getResult().getId();
        if (TextUtils.isEmpty(user_id)) return;
        // A new client on each call, with 10 s connect and read timeouts; both the proxy and the
        // selector force NO_PROXY for every URI, so no system proxy applies.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .proxySelector(new ProxySelector() {
                    @Override
                    public List<Proxy> select(URI uri) {
                        return Collections.singletonList(Proxy.NO_PROXY); // No more proxy !
                    }

                    @Override
                    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                    }
                })
                .build();
        // Sent as a raw form body without URL encoding; for place "banner7" and user id "42" the
        // body is "type=banner&place=banner7&user_id=42".
        String adv_source = "type=banner&place="+place+"&user_id=" + user_id;
        // The stored "token" preference is sent as a Bearer Authorization header.
        String token =PreferenceUtil.getPrefrence("token",context);
        client.newCall(new Request.Builder().url("https://api.pedometer.example/api/money/can_click_adv_money_lua").addHeader("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),
                        adv_source)).build())
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        // The body is read first; after that, a destroyed activity ends the
                        // callback before anything is posted to the UI.
                        if (activity.isDestroyed())return;
                        ClickAdvIsCanBeen result;
                        try {
                            // Malformed JSON ends the callback silently.
                            result = new Gson().fromJson(json, ClickAdvIsCanBeen.class);
                        } catch (JsonSyntaxException e) {
                            return;
                        }
                        if (result == null) return;
                        if (result.getCode() != 200) return;
                        ClickAdvIsCanBeen.Result result1 = result.getResult();
                        if (result1 == null) return;
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only can_get == 1 counts as eligible. The coin amount shown
                                // comes from the locally stored "click_banner_coin" preference,
                                // not from this response, and an empty stored value is treated as
                                // not eligible.
                                int can_get = result1.getCan_get();
                                if (can_get == 1) {
                                    String coins = PreferenceUtil.getPrefrence("click_banner_coin", activity);
                                    if (TextUtils.isEmpty(coins)){
                                        callBack.isCanClick(false,"");
                                    }else {
                                        callBack.isCanClick(true,coins);
                                    }
                                } else {
                                    callBack.isCanClick(false,"");
                                }
                            }
                        });


                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * Reads the boolean "show_ad" preference, which decides in onCreate whether an ad is loaded at
     * all.
     */
    public boolean isShowAd() {
        return PreferenceUtil.getPrefrenceBool("show_ad", context);
    }

    public interface IsCanClickCallBack{
        /**
         * coins is an empty string whenever canClick is false.
         */
        void isCanClick(boolean canClick,String coins);
    }
    public interface GetClickAdvCoinCallBack{
        void success();
    }

    /**
     * Sizes the window to the full screen width and to the screen height plus 100 px, lays it out
     * behind the system bars, and colours the status bar semi-transparent black. Outside taps do
     * not close it; back still cancels it, which goes through the overridden dismiss.
     */
    private void setWindow() {
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels+100;
        params.width = width;// 宽高可设置具体大小
        params.height = height;
        dialogWindow.setAttributes(params);
        dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The status bar colour set on the next line only takes effect with this flag.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWindow.setStatusBarColor(Color.parseColor("#80000000"));
        setCanceledOnTouchOutside(false);
    }
    @Override
    public void dismiss(){
        super.dismiss();
        if (informationAd!=null)informationAd.destoryAd();
        if (getCoinDialogAnim!=null)getCoinDialogAnim.stop();
        if (timerCount!=null){
            timerCount.cancel();
            timerCount=null;
        }
    }
    /**
     * Each call makes a new Toast that reuses the same toastView; the text is written into
     * txt_msg, not by Toast itself.
     */
    public void showToast(String msg) {
        mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(toastView);
        txt_msg.setText(msg);
        mToast.show();
    }
    private void log(String str) {
        Log.e("xpp", str);
    }

    /**
     * Any non-zero int stored under "yestoday_act" counts as active; 0 is inactive.
     */
    public boolean isYestodayActive() {
        int state = PreferenceUtil.getPrefrenceInt("yestoday_act", context);
        if (state == 0) {
            return false;
        }
        return true;
    }
    /**
     * Shows the whole seconds left in txt_close; integer division truncates, so 4999 ms displays
     * "4".
     */
    class TimerCount extends CountDownTimer
    {
        //两个参数分别为总时间和系统回调的时间
        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txt_close.setText((millisUntilFinished / 1000)+"");
        }
        @Override
        public void onFinish() {
            // When the count ends, the text countdown is replaced by the close image again.
            txt_close.setVisibility(View.GONE);
            img_close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses the "user" preference as JSON; both a parse exception and a null parse result yield
     * null.
     */
    public User getUser(){
        String userStr = PreferenceUtil.getPrefrence("user", context);
        User user;
        Gson gson = new Gson();
        try {
            user = gson.fromJson(userStr, User.class);
        } catch (Exception e) {
            return null;
        }
        if(user == null){
            return null;
        }
        return user;
    }
}
