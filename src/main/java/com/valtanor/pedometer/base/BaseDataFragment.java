/*
 * Shared base for the app's fragments. It binds views with ButterKnife and inflates one custom
 * toast layout, which initKnife must set up before any toast is shown. It forwards step events
 * from EventBus to a registered StepCallBack and reads today's step count from the database. It
 * keeps the logged-in user as JSON in preferences. Its network helpers ask the server whether a
 * banner or video ad click may earn coins, then claim coins with an MD5-signed request, passing
 * results back on the main thread through sHandler. Toast, repeat-timer and coin-dialog state are
 * shared fields that several methods reset or replace.
 */
package com.valtanor.pedometer.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.activity.LoginWxActivity;
import com.valtanor.pedometer.activity.MainActivity;
import com.valtanor.pedometer.db.DBManager;
import com.valtanor.pedometer.db.been.StepBeen;
import com.valtanor.pedometer.dialog.GetCoinDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.miderix.modle.base.BaseFragment;
import com.miderix.modle.been.ClickAdvGetCoinBeen;
import com.miderix.modle.been.ClickAdvIsCanBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.dialog.NotifyDialog;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.DataUtils;
import com.miderix.modle.util.PreferenceUtil;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseDataFragment extends BaseFragment {

    /**
     * Set through setStepData; while it is null, incoming step events are dropped rather than
     * queued.
     */
    private StepCallBack stepCallBack;

    private TextView txt_msg;
    /**
     * The most recent toast; the showLongToast timer keeps re-showing this same instance.
     */
    private Toast mToast = null;

    /**
     * Counts repeat-timer ticks since the last showLongToast, which resets it to 0; the fifth tick
     * stops the timer.
     */
    int toastCounter = 0;

    /**
     * Created only by showLongToast and cancelled and nulled by dismissToastTimer, so at most one
     * repeat schedule exists at a time.
     */
    Timer toastTimer;
    TimerTask timerTask;

    private Unbinder unbinder;

    /**
     * Inflated once in initKnife and reused as the view of every toast, so all toasts share
     * txt_msg and show whatever text was set last.
     */
    private View toastView;
    /**
     * Holds at most one coin dialog; showgetCoinLoading replaces it and disgetCoinLoading
     * dismisses it.
     */
    private GetCoinDialog getCoinDialog;
    /**
     * Replaced by a fresh Random on every RandomString call.
     */
    Random random;

    /**
     * Appended as the last segment of every string hashed by the getApiToken overloads, so
     * changing it changes every signature sent.
     */
    private String key = "API_SIGN_KEY";


    /**
     * 计步服务的类名
     */
    public static final String SERVICE_NAME = "com.valtanor.pedometer.service.RunStepService";

    /**
     * 初始化注解框架
     */
    public void initKnife() {
        // Binds against mContentView, so the content view must already exist when this is called;
        // the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mContentView);
        // Inflated with no parent so it can be handed to Toast.setView; txt_msg below is the only
        // text it shows.
        toastView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_toast, null);
        txt_msg = toastView.findViewById(R.id.txt_msg);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStep(StepBeen stepBeen) {
        // Although the subscriber already runs on the main thread, the callback is posted, so it
        // runs on a later looper pass after the event is delivered.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                // Events that arrive before a listener is registered are lost; only the step count
                // is passed on.
                if (stepCallBack != null) {
                    log("stepBeen:" + stepBeen.getStep());
                    stepCallBack.getStep(stepBeen.getStep());
                }
                sHandler.removeCallbacks(this);
            }
        });
    }

    public MainActivity getParentActivity() {
        // The cast makes this usable only in fragments hosted by MainActivity; when detached,
        // getActivity is null and so is the result.
        return (MainActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when initKnife was never called, in which case there is nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public long getRunNum() {
        // Looks up records for the current day as given by DataUtils.getSystemDay and uses only
        // the first; an empty list yields 0 steps.
        List<StepBeen> stepBeens = DBManager.getInstance(getActivity().getApplicationContext()).queryTodayStep(DataUtils.getSystemDay());
        if (stepBeens.size() == 0) {
            return 0;
        } else {
            return stepBeens.get(0).getStep();
        }
    }

    public interface StepCallBack {
        void getStep(long step);
    }

    public void setStepData(StepCallBack listener) {
        this.stepCallBack = listener;
    }

    /**
     * 判断服务是否运行.
     *
     * @return true 在运行 false 不在运行
     */
    public boolean isRunServiceRunning() {
        if (TextUtils.isEmpty(SERVICE_NAME)) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) getActivity().getSystemService(
                Context.ACTIVITY_SERVICE);
        // Only the first 30 running services reported by the system are inspected; the step
        // service counts as running only if its class name exactly equals SERVICE_NAME.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(SERVICE_NAME)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取登录用户
     *
     * @return
     */
    public User getUser() {
        // The user is stored as JSON under "user" by saveUser; malformed JSON makes Gson throw,
        // and that is turned into a null result here.
        String userString = PreferenceUtil.getPrefrence("user", getActivity());
        Gson gson = new Gson();
        User user;
        try {
            user = gson.fromJson(userString, User.class);
        } catch (Exception e) {
            return null;
        }

        if (user == null) {
            return null;
        } else {
            return user;
        }
    }

    /**
     * 存储用户数据
     *
     * @param user
     */
    public void saveUser(User user) {

        Gson gson = new Gson();
        // The whole User object is serialized, and the token is also stored on its own so request
        // code can read it without parsing the JSON.
        String userString = gson.toJson(user);

        //存储token,用于Authorization验证
        PreferenceUtil.setPrefrence("token", user.getResult().getToken(), getActivity());
        // The token is written before the user entry; user.getResult() must be non-null here,
        // since the token is read from it.
        PreferenceUtil.setPrefrence("user", userString, getActivity());
    }

    /**
     * 退出登录，删除状态信息
     */
    public void exitLogin() {
        // Both keys are overwritten with empty strings rather than removed; isLogin then depends
        // on getUser failing to produce a user with a result.
        PreferenceUtil.setPrefrence("user", "", getActivity());
        PreferenceUtil.setPrefrence("token", "", getActivity());
    }

    /**
     * 解除View背景的回调并移除所有子View
     *
     * @param view
     */
    private void unbindDrawables(View view) {
        // Clearing the drawable callback stops backgrounds from keeping references to the views
        // they were drawn for.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Recurses depth-first into children before removing them; AdapterView is skipped because
        // it rejects removeAllViews, so its children are left in place.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Toast提示
     *
     * @param msg 需要显示提示的内容
     */
    public void showToast(String msg) {
        // Each call builds a new Toast but reuses the shared toastView, so text set on txt_msg
        // also shows in any earlier toast still on screen.
        mToast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(toastView);
        txt_msg.setText(msg);
        if (getActivity() != null) {
            mToast.show();
        }

    }

    /**
     * Toast提示
     *
     * @param msg 需要显示提示的内容
     */
    public void showLongToast(String msg) {
        // Resetting the counter and cancelling any earlier schedule first keeps two repeat timers
        // from re-showing toasts at once.
        toastCounter = 0;
        dismissToastTimer();
        mToast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(toastView);
        txt_msg.setText(msg);
        if (getActivity() != null) {
            mToast.show();
            toastTimer = new Timer();
            // The TimerTask runs on the Timer's background thread, so the actual show is posted to
            // sHandler on the main thread.
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    toastCounter++;
                    if (getActivity() == null) return;
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Ticks fire at 4, 8, 12, 16 and 20 seconds; on the fifth the counter
                            // is 5, so the timer is cancelled but the toast is still shown once
                            // more, giving six shows from the first call.
                            if (toastCounter > 4) {
                                dismissToastTimer();
                            }
                            mToast.show();
                        }
                    });
                }
            };

            // The first repeat comes 4 seconds after the initial show, then every 4 seconds,
            // roughly matching a long toast's duration so the message stays on screen.
            toastTimer.schedule(timerTask, 4 * 1000, 4 * 1000);
        }
    }

    public void dismissToastTimer() {
        // Can be called when nothing is scheduled; nulling both fields lets showLongToast start a
        // fresh schedule.
        if (toastTimer != null) {
            toastTimer.cancel();
            toastTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 验证登录状态
     *
     * @return
     */
    public boolean isLogin() {
        // Logged in means the stored JSON parses into a User whose result is non-null.
        User user = getUser();
        if (user == null) {
            return false;
        } else if (user.getResult() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示登录提示
     */
    public void showLoginDialog() {
        // Only the confirm button acts: it clears the stored login, opens the login screen and
        // finishes the host activity; cancel just closes the dialog.
        NotifyDialog dialog = new NotifyDialog(getActivity(), "用户未登录,是否登录", "取消", "登录", new NotifyDialog.SelectCallBack() {
            @Override
            public void where(boolean isCancle, boolean isConfirm) {
                if (isConfirm) {
                    exitLogin();
                    startActivity(new Intent(getActivity(), LoginWxActivity.class));
                    getActivity().finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * 是否显示广告
     *
     * @return
     */
    public boolean isShowAd() {
        // True is used only when reading the preference throws; otherwise the value PreferenceUtil
        // returns is taken as is.
        boolean showAd = true;
        try {
            showAd = PreferenceUtil.getPrefrenceBool("show_ad", getActivity());
        } catch (Exception e) {
        }
        return showAd;
    }

    public boolean isOPPOVIVO() {
        // Reads the stored "is_oppo" flag directly, with no fallback if reading fails.
        return PreferenceUtil.getPrefrenceBool("is_oppo", getActivity());
    }

    /**
     * banner回调
     */
    public interface IsCanClickCallBack {
        void isCanClick(boolean isCan, String coin);
    }

    /**
     * 点击广告获取金币
     */
    public interface GetClickAdvCoinCallBack {
        void success();
    }

    /**
     * 获取点击广告信息回调
     */
    public interface IsCanClickVedioCallBack {
        void isCanClick(boolean isCan, String coin);
    }

    /**
     * dialog提示
     */
    public void showgetCoinLoading() {
        // An existing dialog is cancelled before being replaced; if the activity is finishing, the
        // old reference is simply overwritten.
        if (getCoinDialog != null && !getActivity().isFinishing()) {
            getCoinDialog.cancel();
            getCoinDialog = null;
        }
        getCoinDialog = new GetCoinDialog(getActivity());
        getCoinDialog.show();
        // Consuming the back key means the user cannot close the dialog that way;
        // disgetCoinLoading is the method that closes it.
        getCoinDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 取消dialog
     */
    public void disgetCoinLoading() {
        FragmentActivity fragmentActivity = getActivity();

        // When detached or finishing, nothing is dismissed and the reference is kept.
        if (fragmentActivity != null) {
            if (getCoinDialog != null && !fragmentActivity.isFinishing()) {
                getCoinDialog.dismiss();
                getCoinDialog = null;
            }
        }
    }

    /**
     * 判断banner广告是否可以领取金币
     *
     * @param place
     * @param isCanClickCallBack
     */
    public synchronized void isCanClickBannerCoin(String place, IsCanClickCallBack isCanClickCallBack) {
        // Requires a stored user with a non-empty id and a live activity; any failed check returns
        // without calling the callback at all.
        User user = getUser();
        if (user == null) return;
        String user_id = user.getResult().getId();
        if (TextUtils.isEmpty(user_id)) return;
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) return;
        if (fragmentActivity.isDestroyed()) return;
        // A new client is built per call with 10-second connect and read timeouts, and both proxy
        // settings force a direct connection that ignores any system proxy.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY).proxySelector(new ProxySelector() {
                    @Override
                    public List<Proxy> select(URI uri) {
                        return Collections.singletonList(Proxy.NO_PROXY);
                    }

                    @Override
                    public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {

                    }
                }).build();

        // Sent as a Bearer token; it is the value saveUser stored.
        String token = PreferenceUtil.getPrefrence("token", getActivity());

        // The form body is built by plain concatenation with type=banner, so place and user_id are
        // sent exactly as given.
        Request request = new Request.Builder()
                .url("https://api.example/api/money/can_click_adv_money_lua")
                .addHeader("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),
                        "type=banner&place=" + place + "&user_id=" + user_id))
                .build();

        Call call = client.newCall(request);
        // The call runs asynchronously; onFailure is empty, so on a network error the callback is
        // never invoked and callers must not wait for it.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on OkHttp's thread before checking that the activity is still
                // alive.
                String json = response.body().string();
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity == null) return;
                if (fragmentActivity.isDestroyed()) return;
                Gson gson = new Gson();
                ClickAdvIsCanBeen canBeen;
                try {
                    canBeen = gson.fromJson(json, ClickAdvIsCanBeen.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (canBeen == null) return;
                // Only a response with code 200 and a non-null result goes on to the callback;
                // anything else ends silently.
                if (canBeen.getCode() != 200) return;
                ClickAdvIsCanBeen.Result result = canBeen.getResult();
                if (result == null) return;
                // The callback is delivered on the main thread through sHandler.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is (true, coin) only when can_get is 1 and a
                        // "click_banner_coin" amount is stored, for example a stored "20" gives
                        // (true, "20"); otherwise it is (false, "").
                        if (result.getCan_get() == 1) {
                            String coin = PreferenceUtil.getPrefrence("click_banner_coin", getActivity());
                            if (TextUtils.isEmpty(coin)) {
                                isCanClickCallBack.isCanClick(false, "");
                            } else {
                                isCanClickCallBack.isCanClick(true, coin);
                            }
                        } else {
                            isCanClickCallBack.isCanClick(false, "");
                        }
                    }
                });
            }
        });
    }

    /**
     * True when detached or when the host activity has been destroyed.
     */
    public boolean isActivityNull() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) return true;
        return fragmentActivity.isDestroyed();
    }

    /**
     * 点击广告获取金币
     *
     * @param place
     * @param ad_id
     */
    public void getClickCoin(String place, String ad_id, GetClickAdvCoinCallBack callBack) {
        // On success with code 200 and a result, it shows a toast with the tu_money amount and
        // then calls callBack if one was given.
        NetRequestSubscriber<ClickAdvGetCoinBeen> subscriber = new NetRequestSubscriber(new NetRequestCallback<ClickAdvGetCoinBeen>() {
            @Override
            public void onSuccess(ClickAdvGetCoinBeen response) {
                super.onSuccess(response);
                if (response == null) return;
                if (response.getCode() != 200) return;
                ClickAdvGetCoinBeen.Result result = response.getResult();
                if (result == null) return;
                String userCoin = result.getTu_money();
                showToast("恭喜你获得" + userCoin + "金币");
                if (callBack != null) {
                    callBack.success();
                }
            }
        }, getActivity());
        // The request is sent only when the fragment is attached and a user with a result is
        // stored; otherwise the subscriber is created but never used.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            User user = getUser();
            if (user == null || user.getResult() == null) return;
            String user_id = user.getResult().getId();
            // Index 0 is the MD5 signature and index 1 is the time string (timestamp, underscore,
            // random letters), sent together as apiMsg and time.
            String[] apiArray = getApiToken(user_id, ad_id);
            String apiMsg = apiArray[0];
            String time = apiArray[1];
            // The service is created from BaseServiceUtil with the application context and handed
            // to BaseController with this fragment and the subscriber.
            BaseController.sendRequest(this
                    , subscriber
                    , BaseServiceUtil.createService(
                            ApiService.class,
                            "http://api.example/api/",
                            fragmentActivity.getApplicationContext()).getAdvClickCoin(place
                            , ad_id, time, apiMsg));
        }
    }

    /**
     * 点击视频广告信息
     *
     * @param place
     * @return
     */
    public void isCanClickVedioCoin(String place, IsCanClickVedioCallBack isCanClickVedioCallBack) {
        // Same flow as isCanClickBannerCoin but with type=video, checking the activity before the
        // user.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) return;
        if (fragmentActivity.isDestroyed()) return;
        User user = getUser();
        if (user == null) return;
        String user_id = user.getResult().getId();
        if (TextUtils.isEmpty(user_id)) return;
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY).proxySelector(new ProxySelector() {
                    @Override
                    public List<Proxy> select(URI uri) {
                        return Collections.singletonList(Proxy.NO_PROXY);
                    }

                    @Override
                    public void connectFailed(URI uri, SocketAddress socketAddress, IOException e) {

                    }
                }).build();

        String token = PreferenceUtil.getPrefrence("token", getActivity());

        Request request = new Request.Builder()
                .url("https://api.example/api/money/can_click_adv_money_lua")
                .addHeader("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),
                        "type=video&place=" + place + "&user_id=" + user_id))
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String json = response.body().string();
                // The raw server response is logged before any checks.
                log("isCan:" + json);
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity == null) return;
                if (fragmentActivity.isDestroyed()) return;

                Gson gson = new Gson();
                ClickAdvIsCanBeen canBeen;
                try {
                    canBeen = gson.fromJson(json, ClickAdvIsCanBeen.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (canBeen == null) return;
                if (canBeen.getCode() != 200) return;
                ClickAdvIsCanBeen.Result result = canBeen.getResult();
                if (result == null) return;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // can_get equal to 1 with a stored "clike_vedio_coin" amount gives (true,
                        // coin); any other case gives (false, "").
                        if (result.getCan_get() == 1) {
                            String coin = PreferenceUtil.getPrefrence("clike_vedio_coin", getActivity());
                            if (TextUtils.isEmpty(coin)) {
                                isCanClickVedioCallBack.isCanClick(false, "");
                            } else {
                                isCanClickVedioCallBack.isCanClick(true, coin);
                            }
                        } else {
                            isCanClickVedioCallBack.isCanClick(false, "");
                        }
                    }
                });
            }
        });
    }

    public boolean isActivityLive() {
        // Unlike isActivityNull, this does not check whether the activity is destroyed.
        return getActivity() != null;
    }

    // md5(时间戳_随机码_用户id_广告id_key)
    public String[] getApiToken(String userId, String advId) {
        String[] result = new String[2];
        // The time value is 14 digits of yyyyMMddHHmmss, an underscore and 10 random letters, 25
        // characters in all, and it doubles as the order id.
        String time = getTime() + "_" + RandomString();
        log("order_id:" + time);
        // Segments are joined in a fixed order: time, user id, ad id, key. With userId 7 and advId
        // 3 the hashed string is the time, then _7_3_, then the key.
        String token = time + "_" + userId + "_" + advId + "_" + key;
        String md5Token = encode(token);
        log("md5Token:" + md5Token);
        result[0] = md5Token;
        result[1] = time;
        return result;
    }

    // md5(类型_时间戳_随机码_用户id_广告id_key)
    public String[] getApiToken(String userId, String advId, String type) {
        String[] result = new String[2];
        String time = getTime() + "_" + RandomString();
        log("order_id:" + time);
        // Same as the two-argument form, but the type is prepended as the first segment, so the
        // hash differs for each type.
        String token = type + "_" + time + "_" + userId + "_" + advId + "_" + key;
        String md5Token = encode(token);
        log("md5Token:" + md5Token);
        result[0] = md5Token;
        result[1] = time;
        return result;
    }

    public String RandomString() {
        String val = "";
        // A new default-seeded Random is created on each call.
        random = new Random();
        // 生成10位小写字母
        for (int i = 0; i < 10; i++) {

            String charOrNum = "abcdefghijklmnopqrstuvwxyz";
            // nextInt(26) returns 0 to 25 and indexes the 26 lowercase letters, so the result is
            // always 10 letters drawn from a to z.
            char temp = charOrNum.charAt(random.nextInt(26));
            val += String.valueOf(temp);

        }
        return val;
    }

    public String encode(String src) {
        try {
            StringBuffer sb = new StringBuffer();
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Uses getBytes with the platform default charset, so non-ASCII ids hash according to
            // that charset.
            byte[] bs = md.digest(src.getBytes());
            for (byte b : bs) {
                // Masking turns a signed byte into 0 to 255, and padding keeps two digits per
                // byte: 0x0A becomes "0a" and -1 becomes "ff", so the output is always 32
                // lowercase hex characters.
                int x = b & 0xff;
                String s = Integer.toHexString(x);
                if (s.length() < 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String getTime() {
        // Formats the current device local time to the second as 14 digits; calls within the same
        // second give the same value, which the random suffix then separates.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date(System.currentTimeMillis()));
    }

    public boolean isYestodayActive() {
        // A stored value of 0 means not active yesterday; any other number counts as active.
        int status = PreferenceUtil.getPrefrenceInt("yestoday_act", getActivity());
        if (status == 0) {
            log("isYestodayActive:false");
            return false;
        }
        log("isYestodayActive:true");
        return true;
    }
}
