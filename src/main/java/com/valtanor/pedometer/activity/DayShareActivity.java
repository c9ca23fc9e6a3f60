/*
 * Loads a share picture from the server behind a shareable layout and lets the user pick a WeChat
 * target. It then draws that layout into a bitmap and hands it to the WeChat SDK. The SDK's answer
 * arrives later as a ShareResultBeen event on the main thread. Only a success result calls
 * getShareCoin, which asks the server for the reward and shows the coin amount.
 */
package com.valtanor.pedometer.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.miderix.modle.been.SharePicBeen;
import com.miderix.modle.been.ShareStatusBeen;
import com.miderix.modle.been.User;
import com.miderix.modle.http.ApiService;
import com.miderix.modle.http.modle.BaseController;
import com.miderix.modle.http.subscribers.NetRequestCallback;
import com.miderix.modle.http.subscribers.NetRequestSubscriber;
import com.miderix.modle.http.util.BaseServiceUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.base.BaseDataActivity;
import com.valtanor.pedometer.been.ShareResultBeen;
import com.valtanor.pedometer.dialog.IsShareDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 每日分享: 把分享图通过微信分享给好友或朋友圈, 分享成功后领取分享奖励
 */
public class DayShareActivity extends BaseDataActivity {
    private ImageView imgBg;
    /**
     * The view that shareWx draws into the image; its current width and height size the bitmap, so
     * it must be laid out before sharing.
     */
    private View layoutShareView;
    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    private IsShareDialog isShareDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_day_share;
    }

    @Override
    public void initView() {
        super.initView();
        init();
        setStatusBgColorWhite();
        imgBg = findViewById(R.id.img_bg);
        layoutShareView = findViewById(R.id.layout_share_view);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Only the first picture address is used; a null body, an empty list or a blank first
        // entry leaves imgBg as the layout set it.
        BaseController.sendRequest(this, new NetRequestSubscriber<SharePicBeen>(new NetRequestCallback<SharePicBeen>() {
            @Override
            public void onSuccess(SharePicBeen data) {
                super.onSuccess(data);
                if (data == null) return;
                List<String> pics = data.getResult();
                if (pics != null && pics.size() != 0 && !TextUtils.isEmpty(pics.get(0)))
                    Glide.with(DayShareActivity.this).load(pics.get(0)).into(imgBg);
            }
        }, this), BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getApplicationContext()).shareRun());
    }

    private void showShareDialog() {
        isShareDialog = new IsShareDialog(this, new IsShareDialog.DialogCallBack() {
            @Override
            public void where(int type) {
                // Any choice dismisses the dialog first; 1 sends to a chat, 2 to the timeline, and
                // any other value sends nothing.
                isShareDialog.dismiss();
                if (type == 1) shareWx(SendMessageToWX.Req.WXSceneSession);
                else if (type == 2) shareWx(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        isShareDialog.show();
    }

    private void shareWx(int scene) {
        IWXAPI api = PedometerApplication.getApi();
        // Clamped to 1 because createBitmap rejects a zero size, which an unmeasured layout
        // reports; the image is then blank instead of throwing.
        int width = Math.max(layoutShareView.getWidth(), 1);
        int height = Math.max(layoutShareView.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layoutShareView.draw(new Canvas(bitmap));
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is 150 pixels wide and keeps the aspect ratio in integer math: a 1080x1920
        // layout gives 150*1920/1080 = 266 high; a very wide layout would round to 0, hence the
        // floor of 1.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, Math.max(150 * height / width, 1), true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based tag so each request carries a distinct transaction.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        if (api != null) api.sendReq(req);
    }

    /**
     * 微信返回的分享结果: 1 成功, 2 拒绝, 3 取消
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareResult(ShareResultBeen shareResultBeen) {
        // Only 1 earns the reward; 3 shows a cancel notice, and every other value, 2 included,
        // shows a failure notice.
        if (shareResultBeen.getResult() == 1) getShareCoin();
        else if (shareResultBeen.getResult() == 3) showToast("取消分享");
        else showToast("分享失败");
    }

    private void getShareCoin() {
        User user = getLoginUser();
        // Without a logged-in user no reward is requested and nothing is shown.
        if (user == null) return;
        // The two strings from getApiToken go to shareStatus in reverse order: element 1 first,
        // element 0 second.
        String[] strings = getApiToken(user.getResult().getId(), "share");
        BaseController.sendRequest(this, new NetRequestSubscriber<ShareStatusBeen>(new NetRequestCallback<ShareStatusBeen>() {
            @Override
            public void onSuccess(ShareStatusBeen bean) {
                super.onSuccess(bean);
                if (bean == null) return;
                // A non-200 code or a missing result shows the server's message; only a full
                // success reports the amount from getTu_money.
                if (bean.getCode() != 200 || bean.getResult() == null) {
                    showToast(bean.getMessage());
                    return;
                }
                showToast("分享成功,获得" + bean.getResult().getTu_money() + "金币");
            }
        }, this), BaseServiceUtil.createService(ApiService.class, "http://pedometer-api.example/api/", getApplicationContext()).shareStatus(strings[1], strings[0]));
    }
}
