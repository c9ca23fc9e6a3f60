/*
 * Shows the dialog_singh_get_coin layout with the Dialog style and nothing else: no view lookups,
 * listeners or window sizing, so the theme sets its size and how it cancels.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.valtanor.pedometer.R;

public class SinghAndGetCoinDialog extends Dialog {
    public SinghAndGetCoinDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_singh_get_coin);
    }
}
