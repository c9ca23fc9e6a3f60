/*
 * A process-wide singleton list of screens, where add and remove are synchronized on the instance.
 * Removing an activity not in the list does nothing, and adding one twice keeps two entries.
 */
package com.miderix.modle.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens in the order they were created.
 */
public class ActivityManagerTool {

    private static final ActivityManagerTool INSTANCE = new ActivityManagerTool();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagerTool getActivityManager() {
        return INSTANCE;
    }

    public synchronized void add( Activity activity ) {
        activities.add( activity );
    }

    public synchronized void removeActivity( Activity activity ) {
        activities.remove( activity );
    }
}
