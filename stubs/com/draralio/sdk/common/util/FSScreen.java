// Stand-in for the content SDK's screen helper.
package com.draralio.sdk.common.util;

import android.content.Context;

public class FSScreen {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
