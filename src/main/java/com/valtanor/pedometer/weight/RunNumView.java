/*
 * Draws a step-count gauge. It has a pale 270-degree track open at the bottom, an orange arc sized
 * by progress out of max, the step count in large digits, a caption above it and a calorie line
 * near the bottom of the ring. The three text sizes are converted from dp once at construction,
 * while the ring stroke is a fixed pixel width. setMax must be called with a nonzero value before
 * the first draw, because the sweep divides by max. setProgress then stores the count and
 * schedules a redraw.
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
import android.util.TypedValue;
import android.view.View;

import com.valtanor.pedometer.util.RunUtils;

public class RunNumView extends View {

    private Paint paint;
    private int width, height;
    int stroke = 24;
    private long progress = 0;
    Typeface tf;
    private Context context;
    private float sizeStep;
    private float sizeK;
    private float sizeTop;
    private float sizeText;
    int arcRa;

    private int max = 0;

    private String targetRun = "1000";

    public RunNumView(Context context) {

        super(context);
        // Assigned before init, because init reads resources through this field.
        this.context = context;
        init();
    }

    public RunNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RunNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // applyDimension converts dp to pixels using the display density, so 60 dp becomes 120 px
        // at density 2.
        sizeStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        sizeTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        sizeText = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        sizeK = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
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
        // Same layout as the other gauges: width 600 gives padding 12 and radius (600 - 48) / 2 =
        // 276, with the oval spanning 24 to 576.
        float radius = (width - 4 * padding) / 2;
        drawCircle(canvas, radius, padding);
        drawText(canvas, radius, padding);
    }

    private void drawLines(Canvas canvas) {
        arcRa = width / 2;
        paint.setStrokeWidth(10);
        paint.setColor(0xffdbdbdb);
        for (int tick = 0; tick < 60; tick++) {
            if (tick >= 23 && tick <= 37) {
                continue;
            }
            Double angle = tick * tickAngle;
            Double sin = Math.sin(angle);
            Double cos = Math.cos(angle);
            float x = (float) (arcRa + sin * (arcRa - stroke - 35));
            float y = (float) (arcRa - cos * (arcRa - stroke - 35));
            int length = (arcRa - 35) * 8 / 10;
            canvas.drawPoint(x, y, paint);
        }
    }

    private Double tickAngle = Math.PI / 30;

    private void drawText(Canvas canvas, float radius, int padding) {
        // The custom font is set again on each call because the captions below switch the shared
        // paint to the default typeface.
        paint.setTypeface(tf);
        paint.setStyle(Paint.Style.FILL);

        paint.setTextSize(sizeStep);
        paint.setColor(Color.parseColor("#FF9F57"));
        Rect rect = new Rect();
        paint.getTextBounds(progress + "", 0, (progress + "").length(), rect);
        canvas.drawText(progress + "", width / 2 - rect.width() / 2, width / 2 + rect.height() / 2, paint);

        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(sizeTop);
        paint.setTypeface(Typeface.DEFAULT);
        paint.getTextBounds("今日步数", 0, 4, rect);
        canvas.drawText("今日步数", width / 2 - rect.width() / 2, width / 2 - rect.height() * 3, paint);

        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(sizeK);
        paint.setTypeface(Typeface.DEFAULT);
        // Calories are derived from the raw step count on every draw, so they follow the latest
        // setProgress value.
        int calories = RunUtils.getCalorieByStep(progress);
        paint.getTextBounds("减少了" + calories + "千卡", 0, ("减少了" + calories + "千卡").length(), rect);
        // The baseline sits padding * 5 above the ring's bottom edge: width 600 gives 300 + 276 -
        // 60 = 516.
        canvas.drawText("减少了" + calories + "千卡", width / 2 - rect.width() / 2, width / 2 + radius * 1 - padding * 5, paint);

    }

    private void drawCircle(Canvas canvas, float radius, int padding) {
        paint.setColor(Color.parseColor("#F6F8FF"));
        RectF oval = new RectF(2 * padding, 2 * padding, radius * 2 + 2 * padding, radius * 2 + 2 * padding);
        canvas.drawArc(oval, -225, 270, false, paint);
        paint.setColor(Color.parseColor("#FF9F57"));
        // Long integer division truncates: progress 4999 of max 10000 sweeps 134 degrees, not
        // 134.97.
        canvas.drawArc(oval, -225, 270 * progress / max, false, paint);
    }


    /**
     * max sets the ring's full scale. coins is used only to build the targetRun text.
     */
    public void setMax(int max, int coins) {

        this.max = max;
        targetRun = max + "步可领取" + coins + "金币";

    }

    public void setProgress(long progress) {
        this.progress = progress;
        // postInvalidate queues the redraw on the UI thread, so progress can be set from any
        // thread.
        postInvalidate();

    }


}
