/*
 * Shows a modal loading dialog with an animated indicator, kept as one static instance bound to
 * the context that last requested it. Callers get it through getInstance and show it, and
 * dismissDialog closes whichever instance is stored.
 */
package com.miderix.modle.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.miderix.modle.R;

public class LoadDialog extends AlertDialog {

    private static LoadDialog loadDialog;
    private Context context;
    private TextView txt_msg;
    private AVLoadingIndicatorView avi;

    /**
     * One shared instance, built again when another context (a later screen) asks for it; the
     * same context gets the same instance.
     */
    public static LoadDialog getInstance(Context context) {
        synchronized (LoadDialog.class) {
            // Contexts are compared by reference, so a request from another screen replaces the
            // stored instance, and dismissDialog then no longer reaches the older one.
            if (loadDialog == null || loadDialog.context != context) {
                synchronized (LoadDialog.class) {
                    if (loadDialog == null || loadDialog.context != context) {
                        loadDialog = new LoadDialog(context);
                        // The back key and outside touches cannot close it; only dismiss does.
                        loadDialog.setCancelable(false);
                        loadDialog.setCanceledOnTouchOutside(false);
                    }
                }
            }
            return loadDialog;
        }
    }

    public static void dismissDialog() {
        // Nothing to close before getInstance first runs.
        if (null == loadDialog) {
            return;
        }
        if (loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    public LoadDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load);
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        txt_msg = (TextView) findViewById(R.id.txt_msg);
    }

    @Override
    public void show() {
        super.show();
        // Must follow super.show(), because the first show runs onCreate, which is where avi is
        // assigned.
        avi.smoothToShow();
    }
}
