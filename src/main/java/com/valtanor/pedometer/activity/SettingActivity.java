/*
 * Shows the logged-in user's two reminder switches and a logout button. initData relies on
 * initView having already found the switches. initData reads the login user, sets each switch from
 * its "1"/"0" flag and only then attaches listeners, so restoring the state does not trigger a
 * save. Each toggle goes through update, which edits the user from getLoginUser and hands it to
 * updateUserInfo. Logout clears the login through exitLogin and returns RESULT_OK, so the calling
 * screen can react.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.miderix.modle.been.User;
import com.miderix.modle.dialog.NotifyDialog;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;

/**
 * 设置: the push and sign-in reminder switches, saved through updateUserInfo, and logout, which
 * the caller carries out when this screen returns RESULT_OK.
 */
public class SettingActivity extends BaseDataActivity {
    Switch switchPush, switchSign;
    /**
     * Last user known to this screen: set in initData and replaced by the server's reply after
     * each successful save.
     */
    User user;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        switchPush = findViewById(R.id.switch_push);
        switchSign = findViewById(R.id.switch_sign);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotifyDialog("确定要退出登录吗?", "取消", "退出", new NotifyDialog.SelectCallBack() {
                    @Override
                    public void where(boolean cancel, boolean ok) {
                        // Only the confirm button logs out; cancelling leaves this screen open.
                        if (ok) {
                            exitLogin();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        user = getLoginUser();
        // With no logged-in user, the switches keep their layout defaults and get no listeners, so
        // toggling them saves nothing.
        if (user == null || user.getResult() == null) return;
        // Any value other than "1", including null, shows the switch as off.
        switchPush.setChecked("1".equals(user.getResult().getPush_notifications()));
        switchSign.setChecked("1".equals(user.getResult().getSign_notifications()));
        // Listeners are attached after setChecked on purpose; attaching them first would send an
        // update for the initial state.
        switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                update("push_notifications", checked);
            }
        });
        switchSign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                update("sign_notifications", checked);
            }
        });
    }

    /**
     * Saves one switch; the stored user changes only once the server accepts it.
     */
    private void update(String type, boolean checked) {
        User edited = getLoginUser();
        if (edited == null || edited.getResult() == null) return;
        // Any type other than push_notifications is treated as the sign-in flag, and the same type
        // string is passed on to updateUserInfo.
        if (type.equals("push_notifications")) {
            edited.getResult().setPush_notifications(checked ? "1" : "0");
        } else {
            edited.getResult().setSign_notifications(checked ? "1" : "0");
        }
        // Only the success path is handled here: it replaces user with the server's copy and shows
        // a toast.
        updateUserInfo(edited, type, new UpdataCallBack() {
            @Override
            public void success(User u) {
                user = u;
                showToast("设置成功");
            }
        });
    }
}
