/*
 * A Robolectric shadow of ActivityManager whose getRunningServices copies the shadow's list into a
 * new ArrayList. Callers get a list of their own that they can change without touching the
 * shadow's state.
 */
package com.valtanor.pedometer.start;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/** The phone's ActivityManager: like Android, the running services come as an ArrayList (Robolectric's is a CopyOnWriteArrayList). */
@Implements(ActivityManager.class)
public class ActivityManagerShadow extends ShadowActivityManager {
    @Implementation
    @Override
    protected List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
        // Each call returns a new copy, so one caller's removals don't show up for the next
        // caller.
        return new ArrayList<>(super.getRunningServices(maxNum));
    }
}
