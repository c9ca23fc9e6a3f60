/*
 * Shows a notice whose button only dismisses it. The stored flag is written from the dismiss
 * listener, so every way of closing the dialog records that it was seen.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.valtanor.pedometer.R;
import com.miderix.modle.util.PreferenceUtil;

/**
 * The one-time notice of the main screen; once closed it stores "ishasnotify" so it is not shown again.
 */
public class NotityNewsDialog extends Dialog {
    public NotityNewsDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notity_news);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The flag is set here rather than in the button click, so closing with back or by
        // touching outside also counts as seen.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PreferenceUtil.setPrefrenceBool("ishasnotify", true, getContext());
            }
        });
    }
}
