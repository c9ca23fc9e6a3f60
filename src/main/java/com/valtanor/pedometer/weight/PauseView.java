/*
 * Draws a red ring arc that starts at 12 o'clock, but only while isPress is set. The owner drives
 * it by calling setPress with the angle to show, and each call redraws the view.
 */
package com.valtanor.pedometer.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 长按结束跑步的进度环: 按住时从12点方向顺时针画出sweep度
 */
public class PauseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean isPress = false;
    /**
     * Degrees of arc clockwise from the top. 360 closes the ring, and a negative value draws
     * counterclockwise.
     */
    private int sweep = 0;
    /**
     * Stroke width in raw pixels, not dp, so the ring looks thinner on denser screens.
     */
    private int ringWidth = 12;

    public PauseView(Context context) {
        super(context);
    }

    public PauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPress(boolean isPress, int sweep) {
        this.isPress = isPress;
        this.sweep = sweep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        // Nothing is drawn when released or before layout, so setPress(false, …) clears the ring.
        if (!isPress || size == 0) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FF5A5A"));
        // The stroke is centred on the oval, so the inset keeps it inside the view. On a 200-pixel
        // view the arc's centre line runs from 12 to 188.
        oval.set(ringWidth, ringWidth, size - ringWidth, size - ringWidth);
        // −90 is 12 o'clock, because Canvas angles start at 3 o'clock and grow clockwise.
        canvas.drawArc(oval, -90, sweep, false, paint);
    }
}
