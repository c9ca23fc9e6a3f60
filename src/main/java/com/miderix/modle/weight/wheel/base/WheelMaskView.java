/*
 * Draws two horizontal lines across the view to mark the band of the centre item of a wheel list.
 * updateMask sets the band's top and bottom from the visible count and the item height, then
 * triggers a redraw. The line colour comes from the wheelMaskLineColor attribute, with a default,
 * and setLineColor can change it later.
 */
package com.miderix.modle.weight.wheel.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * 自定义线条
 */
public class WheelMaskView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int top = 0;
    private int bottom = 0;
    private int lineColor = 0x8F0000FF;

    public WheelMaskView(Context context) {
        super(context);
        initAttr(context,null,0);
    }

    public WheelMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context,attrs,0);
    }

    public WheelMaskView(Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context,attrs,defStyleAttr);
    }

    /**
     * All three constructors call this; it reads the colour attribute and sets up a 1-pixel stroke
     * paint.
     */
    public void initAttr(Context context,AttributeSet attrs,final int defStyleAttr){
        TypedArray a = context.obtainStyledAttributes(
                attrs, com.miderix.modle.R.styleable.WheelMaskView, defStyleAttr, 0);
        this.lineColor =a.getColor(com.miderix.modle.R.styleable.WheelMaskView_wheelMaskLineColor, 0x8F0000FF);
        a.recycle();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);

    }

    /**
     * 更新mask
     *
     * @param visibleCount 可见item数量
     * @param itemHeight   item的高度
     */
    public void updateMask(int visibleCount, int itemHeight) {
        if (visibleCount > 0) {
            // Integer division picks the middle slot: a count of 5 with height 40 gives top 80 and
            // bottom 120, and a count of 4 also gives top 80.
            top = visibleCount / 2 * itemHeight;
            bottom = top + itemHeight;
        } else {
            top = 0;
            bottom = 0;
        }

        invalidate();
    }

    /**
     * 设置线条颜色
     *
     * @param color color
     */
    public void setLineColor(int color) {
        this.lineColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A count of 1 gives top 0, so no lines are drawn even though bottom is positive.
        if (top > 0 && bottom > 0) {
            paint.setColor(lineColor);
            //横线
            canvas.drawLine(0, top, getWidth(), top, paint);
            canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        }
    }
}
