// Stand-in for Huawei HMS Push HmsMessageService: the push service base; deliverToken hands a token to the app's service.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Public HMS Push offers no static deliverToken: there the push service itself starts the app's
 * HmsMessageService subclass and calls onNewToken, whereas this stub makes, creates, calls and
 * destroys the first such declared service in-process.
 */
public class HmsMessageService extends Service {

    /**
     * Gives a push token to the app's HmsMessageService (the one its manifest declares), as the push
     * service does on registration: the service is made, created, told onNewToken, and destroyed.
     */
    public static boolean deliverToken(Context context, String token) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return false;
            }
            for (ServiceInfo s : info.services) {
                Class<?> c = Class.forName(s.name);
                if (HmsMessageService.class.isAssignableFrom(c)) {
                    HmsMessageService svc = (HmsMessageService) c.getDeclaredConstructor().newInstance();
                    svc.attachBaseContext(context.getApplicationContext());
                    svc.onCreate();
                    svc.onNewToken(token);
                    svc.onDestroy();
                    return true;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("push token not delivered", e);
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onMessageDelivered(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onTokenError(Exception exception) {
    }

    public void onTokenError(Exception exception, Bundle bundle) {
    }
}
