// Stand-in for the content SDK's start-up: keeps the application and the access key and token the app gives.
package com.draralio.sdk.ui;

import android.app.Application;

public class YLUIInit {
    private static final YLUIInit INSTANCE = new YLUIInit();
    private Application application;
    private String accessKey, accessToken;

    public static YLUIInit getInstance() {
        return INSTANCE;
    }

    public YLUIInit setApplication(Application application) {
        this.application = application;
        return this;
    }

    public YLUIInit setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public YLUIInit setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public void build() {
        if (application == null) throw new IllegalStateException("YLUIInit needs the application");
    }
}
