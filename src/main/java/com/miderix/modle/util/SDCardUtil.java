/*
 * isSDCardEnable is true only for a read-write mount, so a read-only card reports false;
 * getSDCardPath does not check the state first.
 */
package com.miderix.modle.util;

import android.os.Environment;

import java.io.File;

/**
 * External storage helpers.
 */
public class SDCardUtil {

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals( Environment.getExternalStorageState() );
    }

    /**
     * The external storage root, ending with a separator.
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
