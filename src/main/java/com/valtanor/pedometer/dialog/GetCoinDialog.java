/*
 * Shows a loading dialog that plays the loading drawable as a GIF through Glide. A touch outside
 * does not close it, so the caller has to dismiss it itself.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valtanor.pedometer.R;

/**
 * The modal "getting coins" loading dialog of showgetCoinLoading / disgetCoinLoading.
 */
public class GetCoinDialog extends Dialog {
    public GetCoinDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_coin);
        setCanceledOnTouchOutside(false);
        Glide.with(getContext()).asGif().load(R.drawable.loading).into((ImageView) findViewById(R.id.img_load));
    }
}
