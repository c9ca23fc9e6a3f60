/*
 * Shows a loading dialog with optional tip text; it is created only through the getInstance
 * overloads, each of which passes null for the arguments it lacks to the three-argument form.
 * getInstance keeps no instance, so every call returns a new dialog that the caller must show and
 * dismiss.
 */
package com.miderix.modle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.miderix.modle.R;
import com.miderix.modle.http.util.OnNetProgressCancelListener;

public class NetProgressDialog extends Dialog {

    public static synchronized NetProgressDialog getInstance(Context context) {
        return getInstance(context, null);
    }

    public static synchronized NetProgressDialog getInstance(Context context, String desc) {
        return getInstance(context, desc, null);
    }

    public static synchronized NetProgressDialog getInstance(Context context, String desc, OnNetProgressCancelListener cancelRequestListener) {

        return new NetProgressDialog(context, desc, cancelRequestListener);
    }

    private NetProgressDialog(Context context, String msg, OnNetProgressCancelListener cancelRequestListener) {
        super(context, R.style.BaseDialogTheme);
        init(msg);
        // A cancel listener is installed only when one is supplied. Cancelling, for example with
        // the back key, forwards to onCancelRequest, while a plain dismiss() does not trigger it.
        if (cancelRequestListener != null)
            setOnCancelListener(new OnCancelListener() {
                public void onCancel(DialogInterface d) {
                    cancelRequestListener.onCancelRequest();
                }
            });
    }

    private void init(String msg) {
        setContentView(R.layout.layout_net_loading);
        // For a null or empty msg, tv_tip keeps whatever visibility the layout declares.
        if (!TextUtils.isEmpty(msg)) {
            TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
            tv_tip.setText(msg);
            tv_tip.setVisibility(View.VISIBLE);
        }
        setCanceledOnTouchOutside(false);
    }

}
