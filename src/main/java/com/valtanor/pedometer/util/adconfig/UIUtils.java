/*
 * Converts the screen's pixel width and height into dp by dividing each by the display density.
 */
package com.valtanor.pedometer.util.adconfig;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in dp for the express-ad slots.
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // On an xhdpi screen the density is 2.0, so a width of 720 pixels gives 360 dp.
        return dm.widthPixels / dm.density;
    }

    /** The screen height in dp. */
    public static float getHeight(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
