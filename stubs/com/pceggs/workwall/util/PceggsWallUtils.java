// Stand-in for the PC蛋蛋 (pceggs) offer-wall SDK: init keeps its settings; loadAd opens a plain page naming the wall.
package com.pceggs.workwall.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

public class PceggsWallUtils {
    private static Application app;
    private static String authorities;

    public static void init(Application application) {
        app = application;
    }

    public static void setAuthorities(String value) {
        authorities = value;
    }

    public static void loadAd(Activity activity, String appId, String appKey, String userId, String oaid,
            String deviceId) {
        new AlertDialog.Builder(activity).setTitle("PC蛋蛋任务墙")
                .setMessage("应用 " + appId + "\n用户 " + userId + "\n设备 " + deviceId)
                .setPositiveButton("关闭", null).show();
    }
}
