/*
 * Handles HMS push callbacks: incoming messages and sent or delivered notices are only logged, and
 * each new push token from either onNewToken overload is stored under the "hwtoken" preference for
 * other code to read. Every override calls its superclass method first, and the two error
 * callbacks do nothing beyond that.
 */
package com.valtanor.pedometer.service;

import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.miderix.modle.util.PreferenceUtil;

public class MyHmsMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("xpp","remoteMessage.getData():"+remoteMessage.getData());
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        Log.e("xpp","onMessageSent s:"+s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        Log.e("xpp","s1 received");
        // Each new token overwrites the value stored under this key, so only the latest token is
        // kept; the single-argument overload below does the same.
        PreferenceUtil.setPrefrence("hwtoken",token,MyHmsMessageService.this);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("xpp","s2 received");
        PreferenceUtil.setPrefrence("hwtoken",token,MyHmsMessageService.this);
    }

    @Override
    public void onTokenError(Exception e, Bundle bundle) {
        super.onTokenError(e, bundle);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }

    @Override
    public void onMessageDelivered(String s, Exception e) {
        super.onMessageDelivered(s, e);
        Log.e("xpp","onMessageDelivered s:"+s);
    }
}
