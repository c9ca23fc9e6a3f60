// Stand-in for the content SDK's usage reports: written to the log only.
package com.draralio.sdk.reprotlib;

import android.util.Log;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.reprotlib.body.UserEvent;

public class ReporterEngine {
    private static final ReporterEngine INSTANCE = new ReporterEngine();

    public static ReporterEngine instance() {
        return INSTANCE;
    }

    public void reportVideoShow(MediaInfo info, int position) {
        Log.d("YL_REPORT", "show " + (info == null ? null : info.getVideo_id()) + " at " + position);
    }

    public void reportUserEvent(UserEvent event, String id, String extra, int value) {
        Log.d("YL_REPORT", event + " " + id + " " + extra + " " + value);
    }
}
