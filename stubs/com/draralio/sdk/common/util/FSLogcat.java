// Stand-in for the content SDK's log helper.
package com.draralio.sdk.common.util;

import android.util.Log;

public class FSLogcat {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
