// Stand-in for the xiqu offer-wall SDK init: keeps its settings.
package com.xiqu.sdklibrary.helper;

import android.content.Context;

public class XQAdSdk {
    static Context context;
    static String appId, appSecret;

    public static void init(Context ctx, String id, String secret) {
        context = ctx.getApplicationContext();
        appId = id;
        appSecret = secret;
    }
}
