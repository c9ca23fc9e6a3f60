/*
 * Both methods format the device clock in its default time zone with a new SimpleDateFormat on
 * each call, so no formatter is shared between threads.
 */
package com.miderix.modle.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as the step table's day key and as shown on the share card.
 */
public class DataUtils {

    /**
     * Day key of the step table, e.g. "2024-05-01".
     */
    public static String getSystemDay() {
        return new SimpleDateFormat( "yyyy-MM-dd", Locale.CHINA ).format( new Date() );
    }

    /**
     * The date the share card shows, e.g. "2024年05月01日".
     */
    public static String getSystemStringDay() {
        return new SimpleDateFormat( "yyyy年MM月dd日", Locale.CHINA ).format( new Date() );
    }
}
