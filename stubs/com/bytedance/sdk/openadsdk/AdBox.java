// Stand-in helper for the ad SDK stand-ins (Pangle, GDT): the plain labelled box an ad shows, and main-looper posting.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdBox {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdBox() {
    }

    /** A bordered TextView with the id name "ad_box"; a tap on it is the ad's click. */
    public static TextView make(Context ctx, String label, View.OnClickListener click) {
        TextView v = new TextView(ctx);
        v.setText(label);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(0xFF333333);
        v.setMinHeight(120);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF2F2F2);
        bg.setStroke(3, 0xFF888888);
        v.setBackground(bg);
        int id = ctx.getResources().getIdentifier("ad_box", "id", ctx.getPackageName());
        if (id != 0) {
            v.setId(id);
        }
        v.setOnClickListener(click);
        return v;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }
}
