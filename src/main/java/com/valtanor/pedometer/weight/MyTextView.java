/*
 * A TextView whose typeface is replaced by a font file from the app's assets, from every
 * constructor.
 */
package com.valtanor.pedometer.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 使用DIN数字字体的TextView
 */
public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A new Typeface is created from the asset for each instance. If the asset file is
        // missing, createFromAsset throws and the view fails to inflate.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/din_condensed_bold.ttf"));
    }
}
