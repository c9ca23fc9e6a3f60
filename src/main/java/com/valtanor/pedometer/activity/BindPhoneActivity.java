/*
 * Collects a new phone number and its SMS code and binds them to the account on the server. The
 * single click handler validates the input and then takes one of two paths. It either requests a
 * code, whose success starts a 60-second countdown on the verification button, or it sends the
 * bind request, whose success updates and saves the stored login user and closes the screen. The
 * countdown runs on a java.util.Timer thread and posts each tick to sHandler; codeTimer and times
 * are shared between them, and onDestroy cancels the timer so that no ticks arrive after the
 * screen is gone.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.miderix.modle.been.BindPhoneBeen;
import com.miderix.modle.been.SendMsgBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Step 2 of changing the phone (after BindedPhoneActivity verified the current one): the new phone
 * and its SMS code → bind_phone.
 */
public class BindPhoneActivity extends BaseDataActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_psd)
    EditText editPsd;
    @BindView(R.id.btn_verification)
    TextView btnVerification;
    @BindView(R.id.btn_bind)
    TextView btnBind;

    /**
     * At most one countdown timer exists at a time; the field is null whenever no countdown is
     * running.
     */
    private Timer codeTimer;
    /**
     * Seconds left on the countdown; the timer thread decrements it and the posted runnable reads
     * it.
     */
    private int times = 60;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
    }

    @OnClick({R.id.img_back, R.id.btn_verification, R.id.btn_bind})
    public void onViewClicked(View view) {
        // Read on every click, back included, so the code request and the bind both use the same
        // trimmed text.
        String phone = editPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_verification:
                // Only the length is checked, so exactly 11 characters are required before a code
                // is requested.
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                getCheckCode(phone);
                break;
            case R.id.btn_bind:
                String code = editPsd.getText().toString().trim();
                if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                bind(phone, code);
                break;
        }
    }

    private void bind(final String phone, String code) {
        BaseController.sendRequest(this, new NetRequestSubscriber<BindPhoneBeen>(new NetRequestCallback<BindPhoneBeen>() {
                    @Override
                    public void onSuccess(BindPhoneBeen bindBeen) {
                        super.onSuccess(bindBeen);
                        if (bindBeen == null) {
                            showToast("绑定失败");
                            return;
                        }
                        // Any code other than 200 shows the server's message and leaves the stored
                        // user unchanged.
                        if (bindBeen.getCode() != 200) {
                            showToast(bindBeen.getMessage());
                            return;
                        }
                        // The new phone is saved locally only when a login user exists; the
                        // success toast and finish happen in either case.
                        User user = getLoginUser();
                        if (user != null && user.getResult() != null) {
                            user.getResult().setPhone(phone);
                            saveUser(user);
                        }
                        showToast("绑定成功");
                        finish();
                    }
                }, this, true, "请稍后"),
                BaseServiceUtil.createService(ApiService.class, "http://api.example/api/", getApplicationContext()).bindPhone(phone, code));
    }

    private void getCheckCode(String phone) {
        BaseController.sendRequest(this, new NetRequestSubscriber<SendMsgBeen>(new NetRequestCallback<SendMsgBeen>() {
                    @Override
                    public void onSuccess(SendMsgBeen result) {
                        super.onSuccess(result);
                        // A null result ends quietly, with no toast and no countdown.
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
                BaseServiceUtil.createService(ApiService.class, "http://api.example/api/", getApplicationContext()).sendMsg(phone));
    }

    private void startCheckCodeTimer() {
        // Cancelling any earlier timer first keeps two countdowns from decrementing times
        // together.
        stopCheckCodeTimer();
        times = 60;
        // The button stays disabled for the whole countdown, so no new code can be requested until
        // times reaches 0.
        btnVerification.setClickable(false);
        btnVerification.setEnabled(false);
        codeTimer = new Timer();
        // The first tick comes after 500 ms and then one tick each second, so starting from 60 the
        // button shows 59 after half a second and reaches 0 about 59.5 seconds after the start.
        codeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Decremented on the timer thread; only the runnable posted to sHandler touches
                // the button.
                times--;
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // At 0 the timer is cancelled and the button gets back its clickable state
                        // and original label.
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

    private void stopCheckCodeTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from being posted to the views of a destroyed
        // screen.
        stopCheckCodeTimer();
    }
}
