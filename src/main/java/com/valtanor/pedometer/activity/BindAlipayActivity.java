/*
 * Lets the logged-in user enter an Alipay real name and account, pre-filled from the stored login
 * user, and sends both through updateUserInfo2. initView must run before initData, because
 * initData writes into the two edit fields that initView finds. A click on the bind button is
 * throttled, checks both inputs and the login, writes the values into the user object and closes
 * the screen only when the update callback reports success.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.EditText;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.miderix.modle.been.User;

/*绑定支付宝: 真实姓名和账号, 保存到个人信息*/
public class BindAlipayActivity extends BaseDataActivity {
    private EditText editName;
    private EditText editAccount;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        editName = findViewById(R.id.edit_name);
        editAccount = findViewById(R.id.edit_account);
    }

    @Override
    public void initData() {
        super.initData();
        User user = getLoginUser();
        // Pre-filling is skipped when no user or result is stored, leaving both fields blank.
        if (user != null && user.getResult() != null) {
            editName.setText(user.getResult().getAlipay_name());
            editAccount.setText(user.getResult().getAlipay_account());
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without binding whenever isFastClick(1000) reports false.
                if (!isFastClick(1000)) return;
                bind();
            }
        });
    }

    private void bind() {
        String name = editName.getText().toString().trim();
        String account = editAccount.getText().toString().trim();
        // The inputs are checked before the login, so an empty field is reported even when no user
        // is logged in.
        if (isEmpty(name)) {
            showToast("请输入支付宝实名姓名");
            return;
        }
        if (isEmpty(account)) {
            showToast("请输入支付宝账号");
            return;
        }
        User user = getLoginUser();
        // With no login user there is nothing to update, so the login dialog is shown instead.
        if (user == null || user.getResult() == null) {
            showLoginDialog();
            return;
        }
        // The name and account are set on the in-memory user object before the request is sent.
        user.getResult().setAlipay_name(name);
        user.getResult().setAlipay_account(account);
        updateUserInfo2(user, "alipay", account, name, new UpdataCallBack() {
            @Override
            public void success(User user) {
                showToast("绑定成功");
                finish();
            }
        });
    }
}
