// Stand-in for the 闲玩 (xianwan) offer-wall SDK init: keeps its settings.
package com.xianwan.sdklibrary.helper;

import android.content.Context;

public class XWAdSdk {
    static Context context;
    static String appId, appSecret;

    public static void init(Context ctx, String id, String secret) {
        context = ctx.getApplicationContext();
        appId = id;
        appSecret = secret;
    }
}
