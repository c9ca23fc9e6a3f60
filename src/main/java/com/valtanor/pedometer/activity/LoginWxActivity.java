/*
 * Drives WeChat sign-in and the phone binding a new WeChat user needs, keeping the flow's state in
 * two places: wxUserInfo, which holds the WeChat profile, and codeTimer with times, which run the
 * SMS countdown. The WeChat exchange runs on OkHttp's background threads and hands its outcome
 * back to the main thread through a Handler. After that, every step runs through BaseController
 * and its callbacks. checkBindPhone, loginWx and bindPhoneLogin all read wxUserInfo, so they can
 * only run after getWxCode has stored a successful result. Each successful login ends in
 * loginSuccess, which saves the user, opens MainActivity and closes this screen.
 */
package com.valtanor.pedometer.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.miderix.modle.been.SendMsgBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.been.WechatBindPhoneLoginBeen;
import com.miderix.modle.been.WechatOpenIdBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.been.WxCodeBeen;
import com.valtanor.pedometer.constants.ShareConstance;
import com.valtanor.pedometer.util.DeviceUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WeChat login: the auth request, the code from WXEntryActivity (WxCodeBeen), the code exchanged for
 * the WeChat openid and profile, then wechat_login for an account with a phone, or the phone and SMS
 * code first (wechat_bind_phone_login) for one without.
 */
public class LoginWxActivity extends BaseDataActivity {
    /**
     * Base of WeChat's sns endpoints; getWxUserInfo appends "oauth2/access_token" and "userinfo"
     * to it.
     */
    private static final String WX_API = "https://api.weixin.example/sns/";
    /**
     * One static client, used only for the two WeChat calls, with 10-second connect and read
     * timeouts. Proxy.NO_PROXY makes these requests ignore any system proxy and connect directly.
     * App-server calls do not use this client; they go through BaseServiceUtil.
     */
    private static final OkHttpClient wxClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .proxy(Proxy.NO_PROXY)
            .build();

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.layout_wx)
    LinearLayout layoutWx;
    @BindView(R.id.layout_bind)
    LinearLayout layoutBind;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_psd)
    EditText editPsd;
    @BindView(R.id.btn_verification)
    TextView btnVerification;
    @BindView(R.id.btn_bind)
    TextView btnBind;

    /**
     * Set only in getWxCode's success callback. checkBindPhone, loginWx and bindPhoneLogin read
     * its fields without a null check.
     */
    private WxUserInfo wxUserInfo;
    /**
     * Null whenever no countdown is running; stopCheckCodeTimer restores that state.
     */
    private Timer codeTimer;
    /**
     * Seconds left on the resend countdown. The Timer thread decrements it, and the posted
     * runnable reads it to update the button.
     */
    private int times = 60;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_wx;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
    }

    /**
     * The back arrow returns to LoginActivity explicitly rather than only finishing. The
     * verification button checks only that the phone is non-empty; the 11-character check happens
     * in bindPhoneLogin.
     */
    @OnClick({R.id.img_back, R.id.layout_wx, R.id.btn_verification, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.layout_wx:
                sendAuth();
                break;
            case R.id.btn_verification:
                String phone = editPhone.getText().toString().trim();
                if (isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                getCheckCode(phone);
                break;
            case R.id.btn_bind:
                bindPhoneLogin();
                break;
        }
    }

    /** Asks WeChat for a login code; its reply comes back through WXEntryActivity as WxCodeBeen. */
    public static void sendAuth() {
        // The snsapi_userinfo scope is what lets the later sns/userinfo call return the nickname
        // and avatar. The state value is fixed and is never compared anywhere in this class.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zlzb_wx_login";
        PedometerApplication.getApi().sendReq(req);
    }

    /**
     * Runs on the main thread. getWxUserInfo posts both callbacks through a main-looper Handler,
     * so the toast and the next request also start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWxCode(WxCodeBeen wxCodeBeen) {
        getWxUserInfo(wxCodeBeen.getCode(), new WxUserInfoCallBack() {
            @Override
            public void success(WxUserInfo info) {
                wxUserInfo = info;
                checkBindPhone();
            }

            @Override
            public void fail(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Asks the app server whether this openid already has a phone. A null reply, a code other than
     * 200 or a missing result ends with a toast and changes no views.
     */
    private void checkBindPhone() {
        BaseController.sendRequest(this, new NetRequestSubscriber<WechatOpenIdBeen>(new NetRequestCallback<WechatOpenIdBeen>() {
                    @Override
                    public void onSuccess(WechatOpenIdBeen been) {
                        super.onSuccess(been);
                        if (been == null) {
                            showToast("登录失败");
                            return;
                        }
                        if (been.getCode() != 200 || been.getResult() == null) {
                            showToast(been.getMessage());
                            return;
                        }
                        // Only the value 1 logs in directly. Any other value keeps the user on
                        // this screen and swaps the WeChat button for the phone and code form.
                        if (been.getResult().getBind_phone() == 1) {
                            loginWx();
                        } else {
                            // 新微信用户需先绑定手机号
                            showToast("请绑定手机号");
                            layoutWx.setVisibility(View.GONE);
                            layoutBind.setVisibility(View.VISIBLE);
                        }
                    }
                }, this, true, "正在登录"),
                BaseServiceUtil.createService(ApiService.class, "https://walkapp.example/api/", getApplicationContext())
                        .checkBindPhone(wxUserInfo.openid));
    }

    /**
     * Passes the user straight to loginSuccess, which handles a null user or a missing result.
     */
    private void loginWx() {
        BaseController.sendRequest(this, new NetRequestSubscriber<User>(new NetRequestCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        super.onSuccess(user);
                        loginSuccess(user);
                    }
                }, this, true, "正在登录"),
                BaseServiceUtil.createService(ApiService.class, "https://walkapp.example/api/", getApplicationContext())
                        .loginWz(wxUserInfo.openid, wxUserInfo.unionid, wxUserInfo.nickname, wxUserInfo.headimgurl));
    }

    /**
     * Checks run in order (empty phone, then length, then empty code), and only the first failure
     * is shown. For example, "12345" passes the empty check but stops at the length check, so no
     * request is sent.
     */
    private void bindPhoneLogin() {
        String phone = editPhone.getText().toString().trim();
        String code = editPsd.getText().toString().trim();
        if (isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // If DeviceUtils throws, phoneDetail stays an empty string and the bind request is still
        // sent.
        String phoneDetail = "";
        try {
            phoneDetail = DeviceUtils.getPhoneDetail();
        } catch (Exception e) {
        }
        BaseController.sendRequest(this, new NetRequestSubscriber<WechatBindPhoneLoginBeen>(new NetRequestCallback<WechatBindPhoneLoginBeen>() {
                    @Override
                    public void onSuccess(WechatBindPhoneLoginBeen user) {
                        super.onSuccess(user);
                        loginSuccess(user);
                    }
                }, this, true, "正在登录"),
                BaseServiceUtil.createService(ApiService.class, "https://walkapp.example/api/", getApplicationContext())
                        .bindPhoneWechat(wxUserInfo.openid, wxUserInfo.unionid, phone, code, wxUserInfo.nickname, wxUserInfo.headimgurl, phoneDetail));
    }

    /**
     * Shared by both login paths, so WechatBindPhoneLoginBeen is accepted as a User. Unlike
     * checkBindPhone, this method never looks at the response code: a non-null result is treated
     * as success. The order is fixed: the user is saved, then initGame runs, then MainActivity
     * opens and this activity finishes.
     */
    private void loginSuccess(User user) {
        if (user == null) {
            showToast("登录失败");
            return;
        }
        if (user.getResult() == null) {
            showToast(user.getMessage());
            return;
        }
        saveUser(user);
        PedometerApplication.getInstance().initGame();
        startActivity(MainActivity.class);
        finish();
    }

    /**
     * A null reply is ignored silently. A code other than 200 shows the server's message, and only
     * a 200 starts the countdown.
     */
    private void getCheckCode(final String phone) {
        BaseController.sendRequest(this, new NetRequestSubscriber<SendMsgBeen>(new NetRequestCallback<SendMsgBeen>() {
                    @Override
                    public void onSuccess(SendMsgBeen result) {
                        super.onSuccess(result);
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() != 200) {
                            showToast(result.getMessage());
                            return;
                        }
                        showToast("验证码发送成功,请注意查收");
                        startCheckCodeTimer();
                    }
                }, this, true, "请稍后"),
                BaseServiceUtil.createService(ApiService.class, "https://walkapp.example/api/", getApplicationContext()).sendMsg(phone));
    }

    /**
     * The existing timer is stopped first, so a second successful send restarts the countdown at
     * 60 instead of running two timers. With a 500 ms delay and a 1000 ms period, the first tick
     * comes after 0.5 s and shows 59. The 60th tick, about 59.5 s after the start, brings times to
     * 0 and re-enables the button.
     */
    private void startCheckCodeTimer() {
        stopCheckCodeTimer();
        times = 60;
        btnVerification.setClickable(false);
        btnVerification.setEnabled(false);
        codeTimer = new Timer();
        codeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The decrement happens on the Timer's own thread, and the view changes are posted
                // through sHandler.
                times--;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // At zero the timer is cancelled before the button is restored, so no
                        // further ticks follow.
                        if (times <= 0) {
                            stopCheckCodeTimer();
                            btnVerification.setClickable(true);
                            btnVerification.setEnabled(true);
                            btnVerification.setText("获取验证码");
                        } else {
                            btnVerification.setText(times + "秒后重新获取");
                        }
                    }
                });
            }
        }, 500, 1000);
    }

    /**
     * Calling this with no timer running does nothing, so onDestroy and startCheckCodeTimer can
     * both call it unconditionally.
     */
    private void stopCheckCodeTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick posts updates to the buttons of a destroyed activity.
        stopCheckCodeTimer();
    }

    /**
     * Exchanges a WeChat login code for the user's openid, unionid, nickname and avatar (WeChat's
     * sns/oauth2/access_token, then sns/userinfo). The callback runs on the main thread.
     */
    public static void getWxUserInfo(String code, final WxUserInfoCallBack callBack) {
        // Works as a two-step chain. The token reply supplies access_token, openid and unionid,
        // and those feed the userinfo request. Every result, success or failure, reaches callBack
        // on the main thread through this Handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        HttpUrl tokenUrl = HttpUrl.get(WX_API + "oauth2/access_token").newBuilder()
                .addQueryParameter("appid", ShareConstance.WX_APP_KEY)
                .addQueryParameter("secret", ShareConstance.WX_APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        wxGet(tokenUrl, handler, callBack, new WxStep() {
            @Override
            public void next(WxUserInfo token) {
                HttpUrl infoUrl = HttpUrl.get(WX_API + "userinfo").newBuilder()
                        .addQueryParameter("access_token", token.access_token)
                        .addQueryParameter("openid", token.openid)
                        .build();
                wxGet(infoUrl, handler, callBack, new WxStep() {
                    @Override
                    public void next(final WxUserInfo info) {
                        // If the userinfo reply has no unionid, the one from the token reply is
                        // used. This means loginWx and bindPhoneLogin still receive a unionid when
                        // the token reply carried one.
                        if (isEmptyStr(info.unionid)) {
                            info.unionid = token.unionid;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.success(info);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends the request asynchronously. A network failure, an unparsable body, a non-zero errcode
     * or a missing openid all end in fail(). Only a usable reply goes on to step, which still runs
     * on the OkHttp callback thread.
     */
    private static void wxGet(HttpUrl url, final Handler handler, final WxUserInfoCallBack callBack, final WxStep step) {
        wxClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, callBack, "微信授权失败,请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                WxUserInfo info = null;
                try {
                    // If reading or parsing the body throws, info stays null and the generic
                    // failure message is shown.
                    info = new Gson().fromJson(response.body().string(), WxUserInfo.class);
                } catch (Exception e) {
                }
                // WeChat's own errmsg is shown when the reply has one; otherwise the fixed failure
                // text is used.
                if (info == null || info.errcode != 0 || isEmptyStr(info.openid)) {
                    fail(handler, callBack, info != null && !isEmptyStr(info.errmsg) ? info.errmsg : "微信授权失败");
                    return;
                }
                step.next(info);
            }
        });
    }

    /**
     * Moves the failure report onto the handler's thread, so callers of getWxUserInfo get fail()
     * on the main thread, just like success().
     */
    private static void fail(Handler handler, final WxUserInfoCallBack callBack, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.fail(msg);
            }
        });
    }

    private static boolean isEmptyStr(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Continuation for wxGet. It receives only replies that passed the errcode and openid checks.
     */
    private interface WxStep {
        void next(WxUserInfo info);
    }

    /**
     * getWxUserInfo calls exactly one of these two methods per request, and always on the main
     * thread.
     */
    public interface WxUserInfoCallBack {
        void success(WxUserInfo info);

        void fail(String msg);
    }

    /** The fields of WeChat's access_token and userinfo replies that the login uses. */
    public static class WxUserInfo {
        public String access_token;
        public String openid;
        public String unionid;
        public String nickname;
        public String headimgurl;
        /**
         * When a reply has no errcode field, Gson leaves it at 0, so a successful reply passes the
         * errcode check in wxGet.
         */
        public int errcode;
        public String errmsg;
    }
}
