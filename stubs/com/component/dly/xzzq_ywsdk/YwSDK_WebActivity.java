// Stand-in for the 小啄赚钱 (YW) SDK's wall screen: open shows a plain page naming the wall.
package com.component.dly.xzzq_ywsdk;

import android.app.Activity;
import android.app.AlertDialog;

public class YwSDK_WebActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void open(Activity activity) {
            new AlertDialog.Builder(activity).setTitle("小啄赚钱任务墙")
                    .setMessage("应用 " + YwSDK.appId + "\n用户 " + YwSDK.userId)
                    .setPositiveButton("关闭", null).show();
        }
    }
}
