// Stand-in for the 小啄赚钱 (YW) SDK's Kotlin object YwSDK: init keeps its settings.
package com.component.dly.xzzq_ywsdk;

import android.app.Application;

public class YwSDK {
    public static final Companion Companion = new Companion();
    static String appId, userId;

    public static final class Companion {
        public void init(Application app, String appSecret, String appId, String userId, String type, String oaid) {
            YwSDK.appId = appId;
            YwSDK.userId = userId;
        }
    }
}
