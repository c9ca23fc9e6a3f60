/*
 * Reads device fields from android.os.Build. getPhoneDetail joins them with spaces, so brand "X",
 * model "Y" and release "10" give "X Y Android 10".
 */
package com.valtanor.pedometer.util;

import android.os.Build;

/**
 * The phone's brand, model and system version, as uploaded with login and phone info.
 */
public class DeviceUtils {

    public static String getPhoneDetail() {
        return getPhoneBrand() + " " + getPhoneModel() + " Android " + getVersionRelease();
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }
}
