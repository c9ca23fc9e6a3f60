// Stand-in for the 闲玩 (xianwan) XWADPage: opens a plain page naming the wall over the activity in front.
package com.xianwan.sdklibrary.helper;

import android.app.Activity;
import android.app.AlertDialog;

import com.qw.soul.permission.SoulPermission;

public class XWADPage {
    public static void jumpToAD(XWADPageConfig config) {
        Activity a = SoulPermission.getInstance().getTopActivity();
        if (a == null) {
            return;
        }
        new AlertDialog.Builder(a).setTitle("闲玩任务墙")
                .setMessage("应用 " + XWAdSdk.appId + "\n用户 " + config.userId)
                .setPositiveButton("关闭", null).show();
    }
}
