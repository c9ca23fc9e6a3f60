/*
 * Shows a full-screen dialog after the user earns coins: it fills text views with the earned
 * amount, the balance and an approximate money value, and reports a tap on the double button
 * through DilogCallBack. When the "show_ad" preference is true, it loads an information ad into
 * layout_contener. A successful load swaps the close icon for a five-second countdown and, for
 * users with a nonzero "yestoday_act" preference, asks the server whether clicking the ad pays
 * coins. An ad click calls getClickCoin, which claims the reward and then checks eligibility
 * again. Network results reach the views through myHandler, and dismiss tears down the ad, the
 * timer and the animation.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.valtanor.pedometer.activity.MainActivity;
import com.valtanor.pedometer.ad.csj.InformationAd;
import com.valtanor.pedometer.anim.GetCoinDialogAnim;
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

public class GetCoinSuccessDialog extends Dialog {
    private Window dialogWindow;
    private Context context;
    private TextView txt_msg;
    TextView btnDouble,txtMyCoin,txtCoinMoney,txtNotify,txtCoin;
    ImageView img_close;
    TextView txt_close;
    FrameLayout layout_contener;
    InformationAd informationAd;
    MainActivity activity;
    Toast mToast = null;
    private DilogCallBack dilogCallBack;
    String notyfy;
    String getCoin;
    String btnTxt;
    String myCoin;
    String uId;
    String myMoney;
    private MyHandler myHandler;
    private TimerCount timerCount;
    TextView txt_click_adv;
    GetCoinDialogAnim getCoinDialogAnim;
    /**
     * Static, so all instances of this dialog share it: a tap in one dialog counts against the
     * one-second window of the next.
     */
    private static long lastClickTime;
    private View  toastView;
    /**
     * Only stores the values; the views are built in onCreate. activity is used for the handler,
     * the ad, the service context and the destroyed check, while context supplies the theme,
     * preferences, resources and toasts.
     */
    public GetCoinSuccessDialog(MainActivity mainActivity,Context context, String notyfy,String getCoin,
                                String btnTxt,String myCoin,String myMoney, String uId,DilogCallBack dilogCallBack) {
        super(context, R.style.Dialog);
        this.activity=mainActivity;
        this.context =context;
        this.notyfy=notyfy;
        this.getCoin=getCoin;
        this.btnTxt=btnTxt;
        this.myCoin=myCoin;
        this.myMoney=myMoney;
        this.uId=uId;
        this.dilogCallBack =dilogCallBack;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_getcoin_success);
        dialogWindow = getWindow();
        // setWindow reads dialogWindow, so it must be assigned first.
        setWindow();
        // Created before any ad or network callback can post to it.
        myHandler = new MyHandler(activity,null);
        txt_close = findViewById(R.id.txt_close);
        layout_contener = findViewById(R.id.layout_contener);
        img_close = findViewById(R.id.img_close);
        txt_click_adv = findViewById(R.id.txt_click_adv);
        txtNotify=findViewById(R.id.txt_notify);
        txtCoin=findViewById(R.id.txt_coin);
        btnDouble=findViewById(R.id.btn_double);
        txtMyCoin=findViewById(R.id.txt_my_coin);
        txtCoinMoney=findViewById(R.id.txt_coin_money);
        txtNotify.setText(notyfy);
        // Values are shown exactly as passed, with no number formatting; a null argument appears
        // as the text "null" through Java string concatenation.
        txtCoin.setText(getCoin+"金币");
        btnDouble.setText(btnTxt);
        txtMyCoin.setText(myCoin+"金币");
        txtCoinMoney.setText("≈"+myMoney+"元");
        // Inflated once and reused by every showToast call; txt_msg is the text inside it.
        toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        txt_msg=toastView.findViewById(R.id.txt_msg);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });
        btnDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick returns true only when 1000 ms or more have passed since its
                // previous call, so a second tap within one second is dropped. Because each call
                // also resets lastClickTime, taps every 500 ms keep being rejected.
                if(!isFastClick(1000)){
                    return;
                }
                // The dialog does not dismiss itself here; the receiver of event(true) decides
                // what follows.
                dilogCallBack.event(true);
            }
        });
        // Without ads the double button is hidden and the close icon is shown at once, so no
        // countdown runs.
        if(isShowAd()){
            btnDouble.setVisibility(View.VISIBLE);
            // The returned instance is kept so that dismiss can call destoryAd on it.
            informationAd = InformationAd.getInstance(activity).loadAd(layout_contener, 316,246, "CSJ_AD_ID_PLACEHOLDER", "GDT_AD_ID_PLACEHOLDER",
            0);
            informationAd.setAdListener(new InformationAd.AdloadCallBack() {
                @Override
                public void result(boolean isOk) {
                    log("1111111111111111111");
                    if(isOk){
                        log("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
                        img_close.setVisibility(View.GONE);
                        txt_close.setVisibility(View.VISIBLE);
                        // Runs for 5000 ms and ticks every 1000 ms; onTick shows whole seconds
                        // left (4999 ms shows "4"), and onFinish brings back the close icon.
                        timerCount=new TimerCount(5000,1000);
                        timerCount.start();
                        // Users whose yestoday_act is zero still get the countdown but never see
                        // the click-reward prompt.
                        if(!isYestodayActive()){
                            return;
                        }
                        // The animation is created lazily before isCanClickAdv runs, so start()
                        // has an instance when eligibility comes back true.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(getCoinDialogAnim==null){
                                    getCoinDialogAnim=GetCoinDialogAnim.getInstance();
                                }
                                //广告加载成功 判断是否支持点击金币广告 及点击广告金币多少
                                isCanClickAdv();
                            }
                        });
                    }else{
                        // A failed load shows the close icon right away, without a countdown.
                        img_close.setVisibility(View.VISIBLE);
                        txt_close.setVisibility(View.GONE);
                    }
                }

                @Override
                public void removeAd() {
                    // Follows the same activity gate as the load path: the prompt and its
                    // animation exist only for active users.
                    if(!isYestodayActive()){
                        return;
                    }
                    if(getCoinDialogAnim!=null){
                        getCoinDialogAnim.stop();
                    }
                    txt_click_adv.setVisibility(View.GONE);
                }

                @Override
                public void clickAd() {
                    // The place "banner11" matches the one isCanClickAdv queries. The prompt is
                    // hidden before the server answers; a successful claim runs the eligibility
                    // check again, which may show the prompt again.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //获取点击广告得到的金币
                            getClickCoin("banner","banner11");
                            //广告点击事件，隐藏点击广告
                            txt_click_adv.setVisibility(View.GONE);
                        }
                    });
                }
            });

        }else{
            btnDouble.setVisibility(View.GONE);
            img_close.setVisibility(View.VISIBLE);
            txt_close.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the gap since the last call is at least time ms. The first call always
     * passes because lastClickTime starts at 0.
     */
    public static boolean isFastClick(int time) {
        boolean allowed = false;
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= time) {
            allowed = true;
        }

        lastClickTime = now;
        return allowed;
    }
     //---------------------开始，点击广告得到的金币------------------
    public void getClickCoin(String type,String place){
        NetRequestSubscriber<ClickAdvGetCoinBeen> subscriber = new NetRequestSubscriber<>(
                new NetRequestCallback<ClickAdvGetCoinBeen>() {
                    @Override
                    public void onSuccess(ClickAdvGetCoinBeen clickAdvGetCoinBeen) {
                        super.onSuccess(clickAdvGetCoinBeen);
                        if(clickAdvGetCoinBeen==null){
                            return ;
                        }
                        if(clickAdvGetCoinBeen.getCode()!=200){
                            return;
                        }
                        ClickAdvGetCoinBeen.Result result = clickAdvGetCoinBeen.getResult();
                        if(result==null){
                            return;
                        }
                        String tu_money = result.getTu_money();
                        showToast("恭喜你获得"+tu_money+"金币");
                        //再次判断是否可以点击广告
                        isCanClickAdv();
                    }
                }
                , context);
        // The returned array is read at index 0 for the token and index 1 for the order id, so it
        // must hold at least two entries.
        String[] tokens = PsdUtil.getApiToken(uId,place);
        String token = tokens[0];
        String orderId = tokens[1];
        Observable<ClickAdvGetCoinBeen> clickAdvGetCoinObservable = BaseServiceUtil.createService(ApiService.class,
                "http://api.example/api/",activity.getApplicationContext()).getAdvClickCoin(
                        type,place, orderId, token);
        BaseController.sendRequest(activity, subscriber, clickAdvGetCoinObservable);
    }
     //点击广告得到的金币---- -------------------结束
    //----------------判断点击广告是否能够获得金币----------------------------
     private void isCanClickAdv() {
         isCanClickBannerCoin("banner11", new IsCanClickCallBack() {
             @Override
             public void isCanClick(boolean isCan,String adCoin) {
                 if(isCan){
                     txt_click_adv.setText("点击此广告可获取"+adCoin+"金币");
                     txt_click_adv.setVisibility(View.VISIBLE);
                     //设置闪动动画
                     if(getCoinDialogAnim!=null){
                         getCoinDialogAnim.start(txt_click_adv);
                     }
                 }else{
                     txt_click_adv.setVisibility(View.GONE);
                 }
             }
         });
     }

    public interface IsCanClickCallBack{
        void isCanClick(boolean can, String adCoin);
    }
    /**
     * Calls OkHttp directly instead of going through ApiService. If no stored user or user id is
     * found, it returns without invoking the callback, so the prompt keeps whatever visibility it
     * had.
     */
    public void isCanClickBannerCoin(String place, IsCanClickCallBack isCanClickCallBack){
        //初始化参数
        User user = getUser();
        if(user==null){
            return;
        }
        String userId = user.getResult().getId();
        if(TextUtils.isEmpty(userId)){
            return;
        }
        // A new client is built on each call, with 10-second connect and read timeouts. The
        // selector returns NO_PROXY for every URI, so the connection is always direct.
        OkHttpClient okHttpClient= new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)//禁用OkHttp的代理功能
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
        // The bearer token comes from the "token" preference, whereas getClickCoin signs its
        // request with PsdUtil.
        String token = PreferenceUtil.getPrefrence("token", context);
        Request.Builder requestBuilder=new Request.Builder();
        requestBuilder.url("https://api.example/api/money/can_click_adv_money_lua");
        Request request = requestBuilder.addHeader("Authorization", "Bearer " + token)
                .post(RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),
                        "type=banner"+"&place="+place+"&user_id="+userId)).build();
        
        //异步访问网络
        Call call = okHttpClient.newCall(request);
        // enqueue delivers the response on an OkHttp worker thread, which is why the result is
        // posted to myHandler before it touches views or the callback.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the destroyed check, so it is always consumed.
                String json = response.body().string();
                if(activity.isDestroyed()){
                    return;
                }
                Gson gson = new Gson();
                ClickAdvIsCanBeen clickAdvIsCanBeen;
                try {
                    // Malformed JSON ends the call quietly, and the callback is not invoked.
                    clickAdvIsCanBeen = gson.fromJson(json, ClickAdvIsCanBeen.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if(clickAdvIsCanBeen==null){
                    return ;
                }
                if(clickAdvIsCanBeen.getCode()!=200){
                    return;
                }
                ClickAdvIsCanBeen.Result result = clickAdvIsCanBeen.getResult();
                if(result==null){
                    return;
                }
                // The coin amount comes from the "click_banner_coin" preference, not from the
                // response. For example, can_get=1 with a stored value of "50" calls
                // isCanClick(true,"50"); an empty preference reports false even when can_get is 1.
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //1可以点击
                        int canGet = result.getCan_get();
                        if(canGet==1){
                            //可以点击
                            String click_banner_coin = PreferenceUtil.getPrefrence("click_banner_coin", activity);
                            if(TextUtils.isEmpty(click_banner_coin)){
                                isCanClickCallBack.isCanClick(false,"");
                            }else{
                                isCanClickCallBack.isCanClick(true,click_banner_coin);
                            }
                        }else{
                            isCanClickCallBack.isCanClick(false,"");
                        }
                    }
                });

            }
        });

    }

    //判断是否显示广告
    public boolean isShowAd(){
        // Read from preferences on each call, so a change takes effect on the next onCreate.
        return PreferenceUtil.getPrefrenceBool("show_ad", context);
    }
    /**
     * Only true is passed in the shown code, from the double button.
     */
    public interface DilogCallBack{
        //翻倍true
        void event(boolean islook);
    }
    /**
     * The window is sized to the screen width and to the screen height plus 100 pixels. The layout
     * flags let the content draw under the status bar, which is tinted semi-transparent black.
     * Tapping outside the dialog does not cancel it.
     */
    private void setWindow() {
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        lp.width = displayMetrics. widthPixels;
        lp.height = displayMetrics. heightPixels + 100;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWindow.setStatusBarColor(Color.parseColor("#80000000"));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Inner class, so it drives the close views of the dialog that created it.
     */
    class TimerCount extends CountDownTimer{

        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            txt_close.setText(millisUntilFinished/1000+"");
        }

        @Override
        public void onFinish() {
            txt_close.setVisibility(View.GONE);
            img_close.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void dismiss() {
        // Cancelling and clearing the timer stops a later onFinish from changing views on a
        // dismissed dialog; the ad and the flashing animation are released as well.
        super.dismiss();
        if(informationAd!=null){
            informationAd.destoryAd();
        }
        if(timerCount!=null){
            timerCount.cancel();
            timerCount=null;
        }
        if(getCoinDialogAnim!=null){
            getCoinDialogAnim.stop();
        }
    }
    /**
     * Creates a new Toast on each call but reuses the single inflated view, setting its text
     * before showing it.
     */
    public void showToast(String str) {
        mToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(toastView);
        txt_msg.setText(str);
        mToast.show();
    }
    private void log(String msg){
        Log.e("coin_dialog",msg);
    }
    /**
     * Returns null when the "user" preference is missing or cannot be parsed; any exception from
     * Gson is swallowed.
     */
    public User getUser(){
        String userJson = PreferenceUtil.getPrefrence("user", context);
        Gson gson = new Gson();
        try {
            User user = gson.fromJson(userJson, User.class);
            if(user==null){
                return null;
            }
            return user;
        }catch (Exception e){
            return null;
        }
    }
    //判断昨日活跃
    public boolean isYestodayActive(){
        //非0即活跃
        int yestoday_act = PreferenceUtil.getPrefrenceInt("yestoday_act", context);
        // Any nonzero stored value counts as active.
        if(yestoday_act==0){
            return false;
        }
        return true;
    }
}
