/*
 * Binds a WeChat account to the user who is already logged in. A click on the WeChat row starts
 * WeChat auth through LoginWxActivity.sendAuth. The auth code comes back as a WxCodeBeen event,
 * which getWxCode receives on the main thread and exchanges for the WeChat user info. bindWx then
 * sends the openid, unionid, avatar and nickname to the server; on a 200 reply the stored login
 * user takes those values and the main screen opens.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.miderix.modle.been.EditUserInfoBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.been.WxCodeBeen;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds WeChat to the logged-in (phone) account: WeChat auth, then edit_userinfo with the openid,
 * then the main screen.
 */
public class BindWxActivity extends BaseDataActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.layout_wx)
    LinearLayout layoutWx;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_wx;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
    }

    @OnClick({R.id.img_back, R.id.layout_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_wx:
                LoginWxActivity.sendAuth();
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread, so the callbacks below can show toasts and start
     * requests directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWxCode(WxCodeBeen wxCodeBeen) {
        LoginWxActivity.getWxUserInfo(wxCodeBeen.getCode(), new LoginWxActivity.WxUserInfoCallBack() {
            @Override
            public void success(LoginWxActivity.WxUserInfo info) {
                bindWx(info);
            }

            // A failed WeChat info lookup only shows its message; no bind request is sent.
            @Override
            public void fail(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * info is final so that the success callback can copy its fields into the stored user.
     */
    private void bindWx(final LoginWxActivity.WxUserInfo info) {
        BaseController.sendRequest(this, new NetRequestSubscriber<EditUserInfoBeen>(new NetRequestCallback<EditUserInfoBeen>() {
                    @Override
                    public void onSuccess(EditUserInfoBeen been) {
                        super.onSuccess(been);
                        if (been == null) {
                            showToast("绑定失败");
                            return;
                        }
                        // A code other than 200 shows the server's message and keeps the user on
                        // this screen.
                        if (been.getCode() != 200) {
                            showToast(been.getMessage());
                            return;
                        }
                        // The local user is updated only if one is stored; the main screen opens
                        // in either case.
                        User user = getLoginUser();
                        if (user != null && user.getResult() != null) {
                            user.getResult().setOpenid(info.openid);
                            user.getResult().setUnionid(info.unionid);
                            user.getResult().setName(info.nickname);
                            user.getResult().setImgurl(info.headimgurl);
                            saveUser(user);
                        }
                        showToast("绑定成功");
                        // Opening MainActivity and then finishing removes this screen from the
                        // back stack.
                        startActivity(MainActivity.class);
                        finish();
                    }
                }, this, true, "请稍后"),
                BaseServiceUtil.createService(ApiService.class, "https://walkapp.example/api/", getApplicationContext())
                        .bindWx(info.openid, info.unionid, info.headimgurl, info.nickname));
    }
}
