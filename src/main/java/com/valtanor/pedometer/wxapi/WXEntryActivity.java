/*
 * Receives replies from WeChat. onCreate hands the launching intent to the application's shared
 * API, which calls back onReq or onResp on this activity. onResp turns each reply into an EventBus
 * event for subscribers elsewhere in the app: a WxCodeBeen carrying the login code for auth
 * replies, or else a ShareResultBeen status.
 */
package com.valtanor.pedometer.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.valtanor.pedometer.activity.PedometerApplication;
import com.valtanor.pedometer.been.ShareResultBeen;
import com.valtanor.pedometer.been.WxCodeBeen;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    PedometerApplication app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (PedometerApplication) getApplication();
        // handleIntent reads the reply from the intent and dispatches it to this handler; without
        // it neither callback runs and the activity stays open.
        PedometerApplication.getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every reply finishes this empty handler activity; sent-failed, comm and ban codes post share
        // result 2, as a denial does.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("xpp", "ERR_AUTH_DENIED");
                Toast.makeText(this, "授权出错", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new ShareResultBeen(2));
                finish();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                Log.e("xpp", "ERR_SENT_FAILED");
                EventBus.getDefault().post(new ShareResultBeen(2));
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("xpp", "ERR_USER_CANCEL");
                Toast.makeText(this, "取消登录", Toast.LENGTH_SHORT).show();
                // User cancel is the only code that posts 3.
                EventBus.getDefault().post(new ShareResultBeen(3));
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                Log.e("xpp", "ERR_COMM");
                EventBus.getDefault().post(new ShareResultBeen(2));
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                int type = baseResp.getType();
                Log.e("xpp", "type:" + type);
                Log.e("xpp", "transaction:" + baseResp.transaction);
                // The cast to SendAuth.Resp holds only for auth replies, hence the type check;
                // every other successful reply, such as a share, posts 1.
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    EventBus.getDefault().post(new WxCodeBeen(code));
                } else {
                    EventBus.getDefault().post(new ShareResultBeen(1));
                }
                finish();
                break;
            case BaseResp.ErrCode.ERR_BAN:
                Log.e("xpp", "ERR_BAN");
                EventBus.getDefault().post(new ShareResultBeen(2));
                finish();
                break;
            // Unlisted codes, such as ERR_UNSUPPORT, post nothing, so a subscriber waiting for a
            // share result receives none.
            default:
                finish();
                break;
        }
    }



}
