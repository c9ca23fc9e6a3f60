// Stand-in for the iBookStar novel reader SDK's YmConfig: keeps its settings; openReader shows a plain page naming the reader.
package com.iBookStar.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.qw.soul.permission.SoulPermission;

public class YmConfig {
    private static String appId, userId;
    private static int titleBarBg, titleBarText;

    public static void initNovel(Context context, String id) {
        appId = id;
    }

    public static void setTitleBarColors(int background, int text) {
        titleBarBg = background;
        titleBarText = text;
    }

    public static void setOutUserId(String id) {
        userId = id;
    }

    public static void openReader() {
        Activity a = SoulPermission.getInstance().getTopActivity();
        if (a == null) {
            return;
        }
        new AlertDialog.Builder(a).setTitle("小说阅读")
                .setMessage("应用 " + appId + "\n用户 " + userId)
                .setPositiveButton("关闭", null).show();
    }
}
