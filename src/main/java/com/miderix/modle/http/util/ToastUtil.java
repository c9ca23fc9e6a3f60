/*
 * Shows msg as a short toast, built on the application context rather than the given one.
 */
package com.miderix.modle.http.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast( Context context, String msg ) {
        Toast.makeText( context.getApplicationContext(), msg, Toast.LENGTH_SHORT ).show();
    }
}
