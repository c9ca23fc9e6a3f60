/*
 * Holds the one message view currently placed in an activity's window and adds or removes it
 * through that activity's WindowManager. Adding is refused while the held view is still shown.
 * Removal reports whether a shown view was actually taken down, which a_2 uses to decide whether
 * to notify its callback.
 */
package com.huawei.agconnect.appmessaging.display;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.agconnect.appmessaging.display.layout.HAMFrameLayout;
import com.huawei.agconnect.common.api.Logger;

public class c_2 {
    private static final String a = c_2.class.getSimpleName();

    private static c_2 b = new c_2();

    /**
     * Last view handed to a(...); b() counts it as showing only while it is attached and visible.
     */
    private com.huawei.agconnect.appmessaging.display.b.c_2 c;

    private c_2() {
    }

    public static c_2 a() {
        return b;
    }

    // removes the shown message view from the activity window
    boolean a(Activity activity) {
        // c is cleared on both paths, so a view that never got attached does not block the next
        // add.
        if (b() && b(activity) != null) {
            b(activity).removeViewImmediate(c.b());
            c = null;
            return true;
        }

        c = null;
        return false;
    }

    // adds the message view to the activity window
    boolean a(com.huawei.agconnect.appmessaging.display.b.c_2 messageView, Activity activity) {
        if (b()) {
            Logger.i(a, "some messaging has been showing");
            return false;
        }

        // c is set before the finishing and addView checks, so after a failure it refers to an
        // unattached view, which b() treats as not showing.
        c = messageView;
        WindowManager manager = b(activity);
        HAMFrameLayout frameLayout = (HAMFrameLayout) c.b();

        WindowManager.LayoutParams layoutParams = a(c);

        if (activity.isFinishing()) {
            Logger.i(a, "the current activity is finishing, ignore show msg");
            return false;
        }

        try {
            if (manager != null) {
                manager.addView(frameLayout, layoutParams);
            }
        } catch (Exception e) {
            Logger.e(a, "BadTokenException when add view" + e.getMessage());
            return false;
        }

        return true;
    }

    private WindowManager.LayoutParams a(com.huawei.agconnect.appmessaging.display.b.c_2 messageView) {
        d params = messageView.g();
        // Width, height, window type and flags come from the view's parameters, in the argument
        // order of the WindowManager.LayoutParams constructor.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                params.a(),
                params.b(),
                params.e(),
                params.d(),
                PixelFormat.TRANSLUCENT);

        // y is an offset from the gravity edge: 64 or 128 pixels at the top depending on the
        // helper's b(), 64 at the bottom, none otherwise.
        if (params.c() == Gravity.TOP) {
            if (com.huawei.agconnect.appmessaging.internal.a.a_2.b()) {
                layoutParams.y = 64;
            } else {
                layoutParams.y = 128;
            }
        }

        if (params.c() == Gravity.BOTTOM) {
            layoutParams.y = 64;
        }

        // dimAmount takes effect only if the flags include FLAG_DIM_BEHIND.
        layoutParams.dimAmount = 0.30f;

        layoutParams.gravity = params.c();

        // Zero selects no window animation style.
        layoutParams.windowAnimations = 0;

        return layoutParams;
    }

    private boolean b() {
        return c != null && c.b().isShown();
    }

    private WindowManager b(Activity activity) {
        return (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }
}
