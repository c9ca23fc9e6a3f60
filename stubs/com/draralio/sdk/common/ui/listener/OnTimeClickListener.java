// Stand-in for the content SDK's click helper: ignores taps that come within the given time of the last one.
package com.draralio.sdk.common.ui.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class OnTimeClickListener implements View.OnClickListener {
    private final long interval;
    private long last;

    public OnTimeClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (last != 0 && now - last < interval) return;
        last = now;
        onTimeClick(v);
    }

    public abstract void onTimeClick(View view);
}
