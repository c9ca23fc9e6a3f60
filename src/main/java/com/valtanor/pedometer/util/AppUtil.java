/*
 * Reads the app's version name from the package manager, and two lists that preferences keep as
 * JSON strings, parsed with Gson into typed lists. A missing, empty or unparsable value gives null
 * for the step stages and an empty list for the albums.
 */
package com.valtanor.pedometer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miderix.modle.been.RunConfigBeen;
import com.miderix.modle.util.PreferenceUtil;
import com.valtanor.pedometer.been.MusicItemBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's version name and the lists kept as JSON in preferences.
 */
public class AppUtil {

    public static String getAppVersionName(Context context) {
        try {
            // Asks for this app's own package, so the name-not-found branch, which returns "", is
            // only a fallback.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The step stages stored under "run_config" by BaseDataActivity.saveRunConfig; null when none. */
    public static List<RunConfigBeen.Result> getRunConfig(Context context) {
        String json = PreferenceUtil.getPrefrence("run_config", context);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The TypeToken keeps the element type, so Gson builds RunConfigBeen.Result objects
            // rather than maps. Any parse exception turns malformed JSON into null.
            return new Gson().fromJson(json, new TypeToken<List<RunConfigBeen.Result>>() {}.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /** The run-music albums stored under "music_album"; never null. */
    public static List<MusicItemBeen> getMusicAlbum(Context context) {
        String json = PreferenceUtil.getPrefrence("music_album", context);
        List<MusicItemBeen> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<MusicItemBeen>>() {}.getType());
            } catch (Exception e) {
                list = null;
            }
        }
        // Gson also returns null for the JSON text "null", and that case becomes an empty list
        // too.
        return list == null ? new ArrayList<MusicItemBeen>() : list;
    }
}
