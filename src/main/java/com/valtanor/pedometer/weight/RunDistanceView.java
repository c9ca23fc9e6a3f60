/*
 * Draws a circular progress gauge. It has a light grey 270-degree track that is open at the
 * bottom, and an accent-coloured arc over it whose sweep is progress out of max. Three centred
 * lines of text show the distance string, a fixed caption and a target label. Callers must set max
 * first, because the sweep divides by it, and then push progress and distance. setProgress
 * schedules a redraw, while setDistance only stores text that the next draw picks up. Every
 * position comes from the measured width.
 */
package com.valtanor.pedometer.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.valtanor.pedometer.R;

import java.text.DecimalFormat;

public class RunDistanceView extends View {

    private Paint paint;
    private int width, height;
    /**
     * Ring stroke width in pixels. Half of it is the padding used for both the ring radius and its
     * inset.
     */
    int stroke = 24;
    private long progress = 0;
    private String distance = "0.00";
    private int max = 0;
    private Typeface tf;
    private String targetRun="1000";

    DecimalFormat decimalFormat = new DecimalFormat("0.00");


    public RunDistanceView(Context context) {
        super(context);
        init();
    }

    public RunDistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RunDistanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/din_condensed_bold.ttf");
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
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);


        int padding = stroke / 2;
        // The integer division happens before the float conversion: width 600 gives padding 12 and
        // radius (600 - 48) / 2 = 276.
        float radius = (width - 4 * padding) / 2;
        drawCircle(canvas, radius, padding);
        drawText(canvas, radius, padding);
    }

    private void drawText(Canvas canvas, float radius, int padding) {

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(tf);
        paint.setTextSize(120);
        Rect rect = new Rect();
        paint.getTextBounds(distance, 0, distance.length(), rect);
        paint.setColor(Color.WHITE);
        // The baseline is width / 2 plus half the text height, which centres the glyphs on the
        // ring's centre. The y coordinate also uses width, so everything is laid out in a
        // width-by-width square.
        canvas.drawText(distance, width / 2 - rect.width() / 2, width / 2 + rect.height() / 2, paint);

        paint.setColor(0xff8e8e8e);
        paint.setTextSize(40);
        paint.getTextBounds("当前公里", 0, 4, rect);
        canvas.drawText("当前公里", width / 2 - rect.width() / 2, width / 2 - rect.height() * 3, paint);

        paint.setTextSize(40);
        paint.setColor(getContext().getColor(R.color.colorAccent));
        paint.getTextBounds(targetRun, 0, targetRun.length(), rect);
        canvas.drawText(targetRun, width / 2 - rect.width() / 2, width / 2 + rect.height() * 4, paint);

    }

    private void drawCircle(Canvas canvas, float radius, int padding) {
        paint.setColor(0xffdbdbdb);
        RectF oval = new RectF(2 * padding, 2 * padding, radius * 2 + 2 * padding, radius * 2 + 2 * padding);
        canvas.drawArc(oval, -225, 270, false, paint);
        paint.setColor(getContext().getColor(R.color.colorAccent));
        // Long integer arithmetic: progress 500 of max 1000 sweeps 270 * 500 / 1000 = 135 degrees
        // clockwise from the start at -225.
        canvas.drawArc(oval, -225, 270 * progress / max, false, paint);
    }


    public void setMax(int max) {

        this.max = max;
        // Integer division: max 2500 gives 2, and any remainder is dropped.
        targetRun = "跑步目标: " + max/1000 + "公里";

    }

    public void setProgress(long progress) {
        this.progress = progress;
        postInvalidate();

    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
