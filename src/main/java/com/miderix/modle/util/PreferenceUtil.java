/*
 * Every call reopens the same private file, "modle_preference", through the application context,
 * so all screens read one store. Writes use apply: the in-memory value changes at once, so a
 * following get sees it, while the disk write happens in the background.
 */
package com.miderix.modle.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store: strings ("" when absent), booleans (false) and ints (0).
 */
public class PreferenceUtil {

    private static final String NAME = "modle_preference";

    private static SharedPreferences sp( Context context ) {
        return context.getApplicationContext().getSharedPreferences( NAME, Context.MODE_PRIVATE );
    }

    public static String getPrefrence( String key, Context context ) {
        // Reading a key stored with another type throws ClassCastException, so each key must keep
        // one type across its get and set pairs.
        return sp( context ).getString( key, "" );
    }

    public static void setPrefrence( String key, String value, Context context ) {
        sp( context ).edit().putString( key, value ).apply();
    }

    public static boolean getPrefrenceBool( String key, Context context ) {
        return sp( context ).getBoolean( key, false );
    }

    public static void setPrefrenceBool( String key, boolean value, Context context ) {
        sp( context ).edit().putBoolean( key, value ).apply();
    }

    public static int getPrefrenceInt( String key, Context context ) {
        return sp( context ).getInt( key, 0 );
    }

    public static void setPrefrenceInt( String key, int value, Context context ) {
        sp( context ).edit().putInt( key, value ).apply();
    }
}
