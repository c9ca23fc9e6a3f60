/*
 * On every received broadcast, creates a WeChat OpenSDK API object for the context and registers
 * the app identifier with it, ignoring the intent's contents.
 */
package com.valtanor.pedometer.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        final IWXAPI WXapi = WXAPIFactory.createWXAPI(context, null, false);
        WXapi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
