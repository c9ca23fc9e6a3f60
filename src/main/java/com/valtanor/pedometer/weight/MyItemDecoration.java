/*
 * A RecyclerView divider drawn with a 1×1 light grey GradientDrawable. DividerItemDecoration uses
 * the drawable's intrinsic size, so the line is one pixel thick in either orientation.
 */
package com.valtanor.pedometer.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表的1像素浅灰分割线
 */
public class MyItemDecoration extends DividerItemDecoration {
    public MyItemDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable line = new GradientDrawable();
        line.setColor(Color.parseColor("#EEEEEE"));
        line.setSize(1, 1);
        setDrawable(line);
    }
}
