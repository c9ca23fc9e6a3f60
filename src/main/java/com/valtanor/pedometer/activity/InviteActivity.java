/*
 * Takes an invite code, rejects a blank one before any request, and sends it with inputInvite. A
 * 200 reply closes the screen with RESULT_OK. Any other reply shows the server message, or a
 * default, and leaves the screen open for another try.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.EditText;

import com.miderix.modle.been.InputInviteBeen;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;

/**
 * 填写邀请码: sends a friend's invite code; on success the caller is told with RESULT_OK.
 */
public class InviteActivity extends BaseDataActivity {
    EditText editCode;

    @Override
    public int getContentViewId() {
        return R.layout.activity_invite;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        editCode = findViewById(R.id.edit_code);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first, so a code of only spaces counts as empty and is not sent.
                String code = editCode.getText().toString().trim();
                if (isEmpty(code)) {
                    showToast("请输入邀请码");
                    return;
                }
                inputInvite(code);
            }
        });
    }

    private void inputInvite(String code) {
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<InputInviteBeen>() {
            @Override
            public void onSuccess(InputInviteBeen been) {
                super.onSuccess(been);
                // Any non-200 code is a failure; an empty server message falls back to a fixed
                // text.
                if (been.getCode() != 200) {
                    showToast(isEmpty(been.getMessage()) ? "邀请码填写失败" : been.getMessage());
                    return;
                }
                showToast("邀请码填写成功");
                setResult(RESULT_OK);
                finish();
            }

            // A request error shows a generic notice; the entered code stays in the field.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("网络异常,请稍后再试");
            }
        }, this, true, "请稍后"), BaseServiceUtil.createService(ApiService.class, "http://api.pedometer.example/api/", getApplicationContext()).inputInvite(code));
    }
}
