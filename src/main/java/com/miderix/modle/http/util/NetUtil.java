/*
 * Reports the active network's kind from ConnectivityManager; any connected network that is not
 * wifi, ethernet included, reports "MOBILE".
 */
package com.miderix.modle.http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    /**
     * "WIFI", "MOBILE", or "" when there is no network.
     */
    public static String GetNetworkType( Context context ) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        // A missing service is treated like no network instead of throwing.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if ( info == null || !info.isConnected() ) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
