// Stand-in for the xiqu XQADPage: opens a plain page naming the wall over the activity in front.
package com.xiqu.sdklibrary.helper;

import android.app.Activity;
import android.app.AlertDialog;

import com.qw.soul.permission.SoulPermission;

public class XQADPage {
    public static void jumpToAD(XQADPageConfig config) {
        Activity a = SoulPermission.getInstance().getTopActivity();
        if (a == null) {
            return;
        }
        new AlertDialog.Builder(a).setTitle("xiqu任务墙")
                .setMessage("应用 " + XQAdSdk.appId + "\n用户 " + config.userId)
                .setPositiveButton("关闭", null).show();
    }
}
