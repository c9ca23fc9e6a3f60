/*
 * Drives a phone-number sign-in screen: the user requests a one-time code, which starts a
 * 60-second countdown on the code button, then signs in with phone, code and a device description
 * once the permission request succeeds. The countdown runs on a Timer thread that posts each tick
 * to sHandler. Every tick writes the remaining seconds to the "login_times" preference, so
 * initView can resume the countdown if the screen is opened again. On first use a SecretDialog
 * that cannot be dismissed with back must be answered; its choices come back through select. A
 * successful sign-in saves the user and moves to BindWxActivity or MainActivity depending on
 * whether an openid came back.
 */
package com.valtanor.pedometer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.dialog.SecretDialog;
import com.valtanor.pedometer.util.DeviceUtils;
import com.miderix.modle.base.BaseActivity;
import com.miderix.modle.been.SendMsgBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.miderix.modle.util.IMEUtil;
import com.miderix.modle.util.PreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Passes itself to SecretDialog as the callback, so every choice made in the dialog arrives in
 * select.
 */
public class LoginActivity extends BaseDataActivity implements SecretDialog.SecretCallBack {

    @BindView(R.id.txt_cb)
    CheckBox txtCb;
    @BindView(R.id.txt_noty)
    TextView txtNoty;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_psd)
    EditText editPsd;
    @BindView(R.id.btn_verification)
    TextView btnVerification;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.txt_agreement)
    TextView txtAgreement;
    @BindView(R.id.txt_rivacy)
    TextView txtRivacy;
    @BindView(R.id.layout_wx)
    LinearLayout layoutWx;

    /**
     * Mirrors the txtCb check state through the listener set in initEvent.
     */
    boolean isAllow = false;
    SecretDialog secretDialog;
    private Timer codeTimer;
    private TimerTask codeTask;
    /**
     * Seconds left in the code countdown. It is decremented on the Timer thread and read on the
     * main thread when each tick is posted; 60 is the start value whenever a code is sent or no
     * running countdown was saved.
     */
    private int times = 60;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        // The check box is hidden and txtNoty instead states that tapping sign-in counts as
        // agreement.
        txtCb.setVisibility(View.GONE);
        txtNoty.setText("点击登录表示同意");
        boolean yszc = PreferenceUtil.getPrefrenceBool("yinsizhengce", this);
        log("yszc:"+yszc);
        // The flag is set only by select(4), so the dialog reappears on every visit until the user
        // accepts it.
        if (!yszc) {
            secretDialog = new SecretDialog(this, this);
            secretDialog.show();
            // swallow the back key so the privacy dialog cannot be dismissed
            secretDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }

        // Prefills the number saved when a code was last sent successfully.
        editPhone.setText(PreferenceUtil.getPrefrence("login_phone", this));
        // resume a countdown that was still running when the screen was left
        String times_str = PreferenceUtil.getPrefrence("login_times", this);
        if (isEmpty(times_str)) {
            times = 60;
        } else {
            // "0" is written when the countdown ends or a sign-in response arrives, and "1" means
            // under a second remained, so both start fresh at 60. Any other value, e.g. "42",
            // resumes the countdown at 42 with the button disabled.
            if (times_str.equals("1") || times_str.equals("0")) {
                times = 60;
            } else {
                times = Integer.parseInt(times_str);
                startCheckCodeTimer();
                btnVerification.setClickable(false);
                btnVerification.setEnabled(false);
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The watcher closes the keyboard once 11 characters are typed.
        editPhone.addTextChangedListener(textWatcher);
        txtCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAllow = isChecked;
            }
        });
    }

    @OnClick({R.id.btn_verification, R.id.btn_login, R.id.txt_agreement, R.id.txt_rivacy, R.id.layout_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_verification:
                // Only emptiness is checked before requesting a code; the 11-character rule is
                // applied in login.
                String phone = editPhone.getText().toString().trim();
                if (isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                getCheckCode(phone);
                break;
            case R.id.btn_login:
                // Sign-in waits for the permission callback. If permissions are refused, a toast
                // is shown and the screen finishes three seconds later through sHandler.
                requestPermissions(new BaseActivity.PermissionCallBack() {
                    @Override
                    public void isAllow(boolean isAllow) {
                        if (isAllow) {
                            try {
                                // The device description from DeviceUtils is sent with the phone
                                // and code in the sign-in request.
                                String phoneDetail = DeviceUtils.getPhoneDetail();
                                login(phoneDetail);
                            } catch (Exception e) {
                            }
                        } else {
                            showToast("请务必开启必要权限,否则程序无法正常运行");
                            sHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 3000);
                        }
                    }
                });
                break;
            case R.id.txt_agreement:
                // Both agreement links open WebActivity with the title under "tittle" and the page
                // under "url"; select builds the same intents for dialog types 1 and 2.
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("tittle", "《用户协议》");
                intent1.putExtra("url", "http://walkapp.example/fuwu");
                startActivity(intent1);
                break;
            case R.id.txt_rivacy:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("tittle", "《走路赚吧隐私政策》");
                intent2.putExtra("url", "http://walkapp.example/yinsi");
                startActivity(intent2);
                break;
            case R.id.layout_wx:
                requestPermissions(new BaseActivity.PermissionCallBack() {
                    @Override
                    public void isAllow(boolean isAllow) {
                        if (isAllow) {
                            // With permissions granted, this screen hands over to LoginWxActivity
                            // and finishes, so back does not return here.
                            startActivity(LoginWxActivity.class);
                            finish();
                        } else {
                            showToast("请务必开启必要权限,否则程序无法正常运行");
                            sHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 3000);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Checks the inputs in order (non-empty phone, exactly 11 characters, non-empty code) and
     * stops at the first failure with a toast. For example, a 10-digit number gets the "correct
     * number" prompt and no request is sent.
     */
    private void login(String deviceDetail) {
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
        NetRequestSubscriber subscriber = new NetRequestSubscriber(new NetRequestCallback<User>() {
            @Override
            public void onSuccess(User user) {
                super.onSuccess(user);
                // Any response that reaches onSuccess, even an empty or rejected one, ends the
                // countdown, re-enables the code button and stores "0" so initView will not resume
                // the timer.
                btnVerification.setClickable(true);
                btnVerification.setEnabled(true);
                btnVerification.setText("获取验证码");
                stopCheckCodeTimer();
                PreferenceUtil.setPrefrence("login_times", "0", LoginActivity.this);
                if (user == null) {
                    showToast("登录失败");
                    return;
                }
                User.UserData result = user.getResult();
                // A response without a result carries the server's message, which is shown in
                // place of a generic failure.
                if (result == null) {
                    showToast(user.getMessage());
                    return;
                }
                // The user is saved and initGame is called before the next screen is started.
                saveUser(user);
                PedometerApplication.getInstance().initGame();

                String openid = user.getResult().getOpenid();
                // An empty openid sends the user to BindWxActivity, otherwise to MainActivity;
                // finish then removes this screen from the back stack.
                if (isEmpty(openid)) {
                    startActivity(BindWxActivity.class);
                } else {
                    startActivity(MainActivity.class);
                }
                finish();

            }
        }, this, true, "正在登录");
        // The call is built through ApiService on the API base address with the application
        // context, and BaseController.sendRequest delivers the result to the subscriber above.
        BaseController.sendRequest(this, subscriber,
                BaseServiceUtil.createService(ApiService.class, "https://walkapp.example/api/",
                        getApplicationContext()).login(phone, code, deviceDetail));
    }

    /**
     * Asks the server to send a code to phone. Only a response with code 200 counts as success: it
     * saves phone under "login_phone", resets times to 60 and starts the countdown with the button
     * disabled. A null response, error, cancel or finish only logs, and a non-200 response also
     * shows its message.
     */
    private void getCheckCode(final String phone) {
        NetRequestSubscriber subscriber = new NetRequestSubscriber(new NetRequestCallback<SendMsgBeen>() {
            @Override
            public void onStart() {
                log("onStart:");
            }

            @Override
            public void onSuccess(SendMsgBeen result) {
                if (result == null) {
                    return;
                }
                log("onSuccess:" + result.getMessage() + " code:" + result.getCode());
                if (result.getCode() != 200) {
                    showToast(result.getMessage());
                    return;
                }
                showToast("验证码发送成功,请注意查收");
                PreferenceUtil.setPrefrence("login_phone", phone, LoginActivity.this);
                times = 60;
                startCheckCodeTimer();
                btnVerification.setClickable(false);
                btnVerification.setEnabled(false);
            }

            @Override
            public void onResultNull() {
                log("onResultNull:");
            }

            @Override
            public void onError(Throwable errorMsg) {
                log("onError:");
            }

            @Override
            public void onCancel() {
                super.onCancel();
                log("onCancel:");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                log("onFinish:");
            }
        }, this, true, "请稍后");

        BaseController.sendRequest(this, subscriber,
                BaseServiceUtil.createService(ApiService.class, "https://walkapp.example/api/",
                        getApplicationContext()).sendMsg(phone));
    }

    /**
     * Cancels any previous timer first, so repeated calls never leave two tasks decrementing
     * times. After a 500 ms delay the task runs once a second, decrementing on the Timer thread
     * and posting the UI update to sHandler.
     */
    private void startCheckCodeTimer() {
        stopCheckCodeTimer();
        codeTimer = new Timer();
        codeTask = new TimerTask() {
            @Override
            public void run() {
                times--;
                // Without a handler the count still drops, but the button and the saved value are
                // not updated.
                if (sHandler == null) {
                    return;
                }
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Starting at 60, the first tick shows 59; about 59 ticks later times
                        // reaches 0, which stops the timer and restores the button label. Each
                        // tick also saves times for initView to resume from.
                        if (times <= 0) {
                            stopCheckCodeTimer();
                            btnVerification.setClickable(true);
                            btnVerification.setEnabled(true);
                            btnVerification.setText("获取验证码");
                        } else {
                            btnVerification.setText(times + "秒后重新获取");
                        }
                        PreferenceUtil.setPrefrence("login_times", "" + times, LoginActivity.this);
                        sHandler.removeCallbacks(this);
                    }
                });
            }
        };
        codeTimer.schedule(codeTask, 500, 1000);
    }

    /**
     * Both fields are nulled after cancelling, so calling this again does nothing.
     */
    private void stopCheckCodeTimer() {
        if (codeTask != null) {
            codeTask.cancel();
            codeTask = null;
        }
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The last value written to "login_times" stays stored, and initView resumes the countdown
        // from it next time.
        stopCheckCodeTimer();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Closes the soft keyboard as soon as the phone field holds 11 characters, the length
            // login requires.
            if (s.length() == 11) {
                IMEUtil.closeIME(LoginActivity.this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Handles the SecretDialog choice: 1 and 2 open the agreement pages, 3 closes this screen, and
     * 4 stores the acceptance flag read by initView. Other values do nothing.
     */
    @Override
    public void select(int type) {
        if (type == 1) {
            Intent intent1 = new Intent(this, WebActivity.class);
            intent1.putExtra("tittle", "《用户协议》");
            intent1.putExtra("url", "http://walkapp.example/fuwu");
            startActivity(intent1);
        } else if (type == 2) {
            Intent intent2 = new Intent(this, WebActivity.class);
            intent2.putExtra("tittle", "《走路赚吧隐私政策》");
            intent2.putExtra("url", "http://walkapp.example/yinsi");
            startActivity(intent2);
        } else if (type == 3) {
            finish();
        } else if (type == 4) {
            PreferenceUtil.setPrefrenceBool("yinsizhengce", true, this);
        }
    }
}
