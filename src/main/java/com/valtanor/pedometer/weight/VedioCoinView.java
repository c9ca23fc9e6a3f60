/*
 * Draws a round button with a translucent dark backdrop and a white centre disc. When setPress
 * turns the pressed state on, an orange ring segment of stopLoad degrees is drawn clockwise from
 * twelve o'clock, beneath the disc. All drawing shares one Paint, so each step sets the style and
 * colour it relies on.
 */
package com.valtanor.pedometer.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class VedioCoinView extends View {

    private boolean isLokings = false;
    private int stopLoad = 1;
    private int width;
    private int height;
    private Paint paint;
    private int loadWidth = 20;
    private RectF oval;
    public VedioCoinView (Context context) {
        super(context);
        init();
    }


    public VedioCoinView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VedioCoinView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        // Only this constructor turns on anti-aliasing up front; with the other two, it is first
        // enabled when drawLoadView runs.
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void init() {
        paint = new Paint();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#80000000"));
        canvas.drawCircle(width/2, width/2, width/2 - 7, paint);
        if (isLokings) {
            press(canvas);
        } else {
            normal(canvas);
        }
    }

    public void setPress(boolean isLokings, int stopLoad) {
        this.isLokings = isLokings;
        this.stopLoad = stopLoad;
        // invalidate must be called on the UI thread.
        invalidate();
    }

    private void normal(Canvas canvas) {
        paint.setColor(Color.WHITE);
        canvas.drawCircle(width/2, width/2, width/2 - loadWidth, paint);
    }

    private void press(Canvas canvas) {
        drawLoadView(canvas);
        drawCircle(canvas);
    }


    private void drawLoadView(Canvas canvas) {
        paint.setColor(Color.parseColor("#ffa739"));
        paint.setStrokeWidth(loadWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        // The arc's centre line lies loadWidth in from the edge. With width 200 that gives radius
        // 80, and the white disc of the same radius hides the inner half of the 20 px stroke.
        oval = new RectF(loadWidth,loadWidth, width - loadWidth,height - loadWidth);
        canvas.drawArc(oval, -90, stopLoad, false, paint);

    }

    private void drawCircle(Canvas canvas) {
        // Resetting to FILL matters beyond this frame, because the next onDraw's backdrop circle
        // uses whatever style is left on the paint.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(width/2, width/2, width/2 - loadWidth, paint);

    }
}
