// Stand-in for Tencent GDT SplashAD: shows a plain labelled box, ticks 5 s down once a second, then dismisses.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdBox;

public class SplashAD {
    private static final long SHOW_MS = 5000;
    private final Activity activity;
    private final SplashADListener listener;
    private long end;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            long left = end - SystemClock.uptimeMillis();
            if (left <= 0) {
                listener.onADDismissed();
                return;
            }
            listener.onADTick(left);
            AdBox.postDelayed(this, Math.min(1000, left));
        }
    };

    /**
     * skipContainer, appId, posId and fetchDelay are ignored in this stub, while in GDT the
     * container becomes the skip button and fetchDelay bounds the fetch time.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener,
            int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdBox.post(() -> {
            if (activity.isFinishing()) {
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            container.removeAllViews();
            container.addView(AdBox.make(activity, "开屏广告", v -> listener.onADClicked()));
            listener.onADPresent();
            listener.onADExposure();
            end = SystemClock.uptimeMillis() + SHOW_MS;
            tick.run();
        });
    }
}
