/*
 * Shows the logged-in user's phone number in masked form and lets the user request an SMS code for
 * that number and submit it. Clicks arrive through onViewClicked. The verification button calls
 * getCheckCode, and a successful send starts a 120-second countdown that keeps the button
 * disabled. The bind button checks the typed code, asks for the phone-state permission in bind,
 * then posts phone and code in bindPhone. A 200 response writes the phone back into the stored
 * user and opens BindPhoneActivity, while the countdown state (codeTimer, codeTask, times) is
 * shared by the start and stop methods and torn down in onDestroy.
 */
package com.valtanor.pedometer.activity;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.miderix.modle.been.BindPhoneBeen;
import com.miderix.modle.been.SendMsgBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BindedPhoneActivity extends BaseDataActivity {

    /**
     * Background timer that drives the countdown; it is null whenever no countdown runs, which is
     * what stopCheckCodeTimer checks before cancelling.
     */
    private Timer codeTimer;

    private TimerTask codeTask;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.btn_upload)
    TextView btnUpload;
    @BindView(R.id.edit_psd)
    EditText editPsd;
    @BindView(R.id.btn_verification)
    TextView btnVerification;
    @BindView(R.id.btn_bind)
    TextView btnBind;
    @BindView(R.id.layout_upload)
    LinearLayout layoutUpload;
    
    /**
     * Read once in initView and reused unchanged for both the code request and the bind request.
     */
    String phone;
    /**
     * Seconds left on the countdown; each tick lowers it by one, and stopCheckCodeTimer resets it
     * to 120.
     */
    private int times=120;

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        phone=getLoginUser().getResult().getPhone();
        // Masking applies only to exactly 11 characters: the first four and last three are kept
        // around four asterisks, so 13812345678 shows as 1381****678; any other length leaves the
        // text view as laid out.
        if(phone.length()==11)
        {
            String p1=phone.substring(0,4);
            String p2=phone.substring(phone.length()-3,phone.length());
            txtPhone.setText(p1+"****"+p2);
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_binded_phone
                ;
    }

    @OnClick({R.id.img_back, R.id.btn_upload, R.id.btn_verification, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_upload:
                layoutUpload.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_verification:
                getCheckCode(phone);
                break;
            case R.id.btn_bind:
                // The trimmed text must be non-empty; otherwise a toast asks for the code and no
                // request is made.
                String  code=editPsd.getText().toString().trim();
                if(isEmpty(code))
                {
                    showToast("请输入验证码");
                    return;
                }
                bind(code);
                break;
        }
    }
    /**
     * The bind request goes out only once READ_PHONE_STATE is granted; if it is refused the
     * listener does nothing, so no request is sent and no message is shown.
     */
    private void bind(String code)
    {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_PHONE_STATE),
                new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                bindPhone(code);

            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {

            }
        });
    }

    private void bindPhone(String code)
    {
        BaseController.sendRequest(this
                , new NetRequestSubscriber(new NetRequestCallback<BindPhoneBeen>() {


                    @Override
                    public void onSuccess(BindPhoneBeen bindBeen) {
                        // Only code 200 counts as success; any other code leaves the stored user
                        // and the screen unchanged.
                        if(bindBeen.getCode()==200)
                        {
                            User user=getLoginUser();
                            // Copies the number read in initView into the cached login user and
                            // persists it before switching screens.
                            user.getResult().setPhone(phone);
                            saveUser(user);
                            startActivity(BindPhoneActivity.class);
                            finish();
                        }

                    }
                },BindedPhoneActivity.this,true,"请稍后")
                ,BaseServiceUtil.createService(ApiService.class,"http://api.example/api/",getApplicationContext()).bindPhone(phone,code));
    }


    /**
     * Requests an SMS code for the given number, showing a progress message while it runs; only
     * onSuccess changes state, and the other callbacks just log.
     */
    private void getCheckCode(String phoneNumber) {

        BaseController.sendRequest(this
                , new NetRequestSubscriber(new NetRequestCallback<SendMsgBeen>() {
                    @Override
                    public void onStart() {
                        log("onStart:");
                    }

                    @Override
                    public void onSuccess(SendMsgBeen sendMsgBeen) {
                        log("onSuccess:" + sendMsgBeen.getMessage()+" code:"+sendMsgBeen.getCode());
                        showToast("验证码发送成功,请注意查收");
                        // Once the button is disabled here, only the countdown reaching zero turns
                        // it back on.
                        startCheckCodeTimer();
                        btnVerification.setClickable(false);
                        btnVerification.setEnabled(false);
                    }

                    @Override
                    public void onResultNull() {
                        log("onResultNull:");
                    }

                    @Override
                    public void onError(Throwable e) {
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
                },BindedPhoneActivity.this,true,"请稍后")
                ,BaseServiceUtil.createService(ApiService.class,"http://api.example/api/",getApplicationContext()).sendMsg(phoneNumber));


    }

    /**
     * Stops any earlier countdown first, which also resets times to 120, so repeated successful
     * sends never leave two timers running; ticks start after 500 ms and repeat every 1000 ms.
     */
    private void startCheckCodeTimer() {
        stopCheckCodeTimer();
        codeTimer = new Timer();
        codeTask = new TimerTask() {
            @Override
            public void run() {
                //这里不要做耗时操作，只更新ui就好
                times--;
                // The decrement happens on the timer's own thread, while the button changes are
                // posted through sHandler.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {

                      // Trace: the first tick at 0.5 s leaves 119 and shows it; at about 119.5 s
                      // times reaches 0 and the button is re-enabled with its original label,
                      // while the timer itself keeps ticking until stopCheckCodeTimer runs.
                      if(times<=0)
                      {
                          btnVerification.setClickable(true);
                          btnVerification.setEnabled(true);
                          btnVerification.setText("获取验证码");
                      }else
                      {
                          btnVerification.setText(times+"秒后重新获取");
                      }
                        sHandler.removeCallbacks(this);

                    }
                });
            }
        };
        codeTimer.schedule(codeTask, 500, 1000);
    }

    /**
     * Cancels and nulls task and timer, so calling it with nothing running does no harm, and
     * restores times to 120.
     */
    private void stopCheckCodeTimer() {
        if (codeTask != null) {
            codeTask.cancel();;
            codeTask = null;
        }

        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }

        times=120;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps ticks from posting view updates after the activity is
        // destroyed.
        stopCheckCodeTimer();
    }


}
