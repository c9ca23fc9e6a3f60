/*
 * Maps four fixed keys to paired strings, and stores or reads one string under the preference key
 * "myip" through PreferenceUtil.
 */
package com.miderix.modle.http.configs;

import android.content.Context;

import com.miderix.modle.util.PreferenceUtil;

public class AdressConfig {
    public static final String IPP = "";
    private static String key1 = "d0014ba8bd243dc30e9d8003f02a184f";
    private static String value1 = "2ldB7XZjXUdALroa";
    private static String key2 = "a130f1ee79312eb6cdf12fa2401c84db";
    private static String value2 = "KgIQJVyx98rfcBbu";
    private static String key3 = "29a3c3b6578e24d8f6e10f322c4574b1";
    private static String value3 = "odnteUDJXqHc1vqw";
    private static String key4 = "6a0d0d536659e2e678e46c5f8a6cb774";
    private static String value4 = "XB6xVirOwzbRB4ly";

    /**
     * Compares md5 with key1 through key4 in that order and returns the paired value of the first
     * match, or null when none match. A null md5 throws NullPointerException, because equals is
     * called on it.
     */
    public static String getNewIP(String md5) {
        if (md5.equals(key1)) {
            return value1;
        }
        if (md5.equals(key2)) {
            return value2;
        }
        if (md5.equals(key3)) {
            return value3;
        }
        if (md5.equals(key4)) {
            return value4;
        }
        return null;
    }

    /**
     * Writes under the same "myip" key that getIP reads, so the two must keep that key string in
     * step.
     */
    public static void saveIP(String ip, Context cxt) {
        PreferenceUtil.setPrefrence("myip", ip, cxt);
    }

    public static String getIP(Context cxt) {
        return PreferenceUtil.getPrefrence("myip", cxt);
    }
}
