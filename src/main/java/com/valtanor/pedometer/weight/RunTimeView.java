/*
 * Draws an elapsed-time gauge laid out like the distance gauge. It has a grey 270-degree track
 * open at the bottom, an accent arc sized by progress out of max, a time string in large digits, a
 * caption above and a target label below. setMax must be called with a nonzero value before
 * drawing, because the sweep divides by it; setMax also builds the target label. setTime only
 * stores the text, which appears on the next redraw, such as the one setProgress schedules through
 * postInvalidate.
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

public class RunTimeView extends View {

    private Paint paint;
    private int width, height;
    int stroke = 24;
    private long progress = 0;
    /**
     * Drawn as given; any formatting of the time is left to the caller.
     */
    private String time = "00:00:00";
    private int max = 0;
    private Typeface tf;
    private String targetRun="1000";

    DecimalFormat decimalFormat = new DecimalFormat("0.00");


    public RunTimeView(Context context) {
        super(context);
        init();
    }

    public RunTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RunTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        paint.getTextBounds(time, 0, time.length(), rect);
        paint.setColor(Color.WHITE);
        canvas.drawText(time, width / 2 - rect.width() / 2, width / 2 + rect.height() / 2, paint);

        paint.setColor(0xff8e8e8e);
        paint.setTextSize(40);
        paint.getTextBounds("当前用时", 0, 4, rect);
        // The caption baseline sits three caption heights above the centre, clear of the large
        // time digits.
        canvas.drawText("当前用时", width / 2 - rect.width() / 2, width / 2 - rect.height() * 3, paint);

        paint.setTextSize(40);
        paint.setColor(getContext().getColor(R.color.colorAccent));
        paint.getTextBounds(targetRun, 0, targetRun.length(), rect);
        // The target label's baseline sits four label heights below the centre, under the time.
        canvas.drawText(targetRun, width / 2 - rect.width() / 2, width / 2 + rect.height() * 4, paint);

    }

    private void drawCircle(Canvas canvas, float radius, int padding) {
        paint.setColor(0xffdbdbdb);
        RectF oval = new RectF(2 * padding, 2 * padding, radius * 2 + 2 * padding, radius * 2 + 2 * padding);
        // The start angle of -225 is measured clockwise from three o'clock, which puts the start
        // at lower left. The 270-degree sweep ends at lower right, leaving the bottom quarter
        // open.
        canvas.drawArc(oval, -225, 270, false, paint);
        paint.setColor(getContext().getColor(R.color.colorAccent));
        canvas.drawArc(oval, -225, 270 * progress / max, false, paint);
    }


    public void setMax(int max) {

        this.max = max;
        // Integer division: max 1800 gives 30 and max 1750 gives 29, dropping the remainder.
        targetRun = "跑步目标: " + max/60 + "分钟";

    }

    public void setProgress(long progress) {
        this.progress = progress;
        postInvalidate();

    }

    public void setTime(String time) {
        this.time = time;
    }
}
