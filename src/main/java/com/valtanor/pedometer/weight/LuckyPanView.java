/*
 * Draws a wheel of equal sectors, labelled from mStrs and coloured from mColors, and spins it by
 * posting the tick Runnable every 16 ms; each tick adds speed to startAngle. luckyStart sets full
 * speed and the target sector. luckyEnd then fixes an absolute stopAngle at least one turn ahead,
 * and step slows in proportion to the angle left and lands exactly on that angle. luckyEnd does
 * nothing on a wheel at rest, so it only works after luckyStart. The tick is cancelled on detach
 * and posted again on reattach while the wheel is still turning.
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
 * 幸运大转盘: 按 setImgAndTxt 的文字和颜色画出扇区; luckyStart(i) 开始旋转,
 * luckyEnd() 后减速, 停在第 i 个扇区正对上方指针处.
 */
public class LuckyPanView extends View {
    /**
     * Delay in milliseconds between ticks, which is 62.5 ticks per second.
     */
    private static final long FRAME = 16;
    /**
     * Degrees added per tick at full speed: 20 × 62.5 gives 1250 degrees per second.
     */
    private static final float MAX_SPEED = 20f;

    private String[] mStrs = new String[0];
    private String[] mColors = new String[0];
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF range = new RectF();

    /** 起始角度, 0 度在右侧, 顺时针增加 */
    private float startAngle = 0;
    private float speed = 0;
    private int target = 0;
    /**
     * True from luckyEnd until the wheel stops. While it is set, startAngle is not wrapped to
     * 0–360, so it can be compared with stopAngle.
     */
    private boolean isShouldEnd = false;
    /**
     * An unwrapped angle, which can be above 360, at which the wheel stops. It is only meaningful
     * while isShouldEnd is true.
     */
    private float stopAngle;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public LuckyPanView(Context context) {
        this(context, null);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 设置各扇区的文字和颜色; 数组按引用保存, 之后改动数组内容会在下一次绘制时显示.
     */
    public void setImgAndTxt(String[] strs, String[] colors) {
        mStrs = strs;
        mColors = colors;
        invalidate();
    }

    /**
     * 开始旋转, index 为最终要停下的扇区.
     */
    public void luckyStart(int index) {
        target = index;
        isShouldEnd = false;
        speed = MAX_SPEED;
        // Removing the pending tick first stops a repeated start from running two tick chains,
        // which would spin at double rate.
        removeCallbacks(tick);
        postDelayed(tick, FRAME);
    }

    /**
     * 开始减速, 至少再转一圈后停在 luckyStart 指定的扇区.
     */
    public void luckyEnd() {
        // A wheel at rest has no tick running, so setting isShouldEnd here would never be acted
        // on.
        if (speed == 0) return;
        isShouldEnd = true;
        // Avoids dividing by zero when no texts have been set.
        int count = Math.max(mStrs.length, 1);
        float sweep = 360f / count;
        // 指针在正上方(270 度), 扇区中心对准指针时的起始角度
        float aligned = 270 - sweep / 2 - target * sweep;
        float base = startAngle + 360;
        // Taking the positive modulo after adding 360 finds the first aligned angle between one
        // and two turns ahead. Example with 4 sectors and target 1: sweep is 90, aligned is
        // 270−45−90 = 135. At startAngle 10, base is 370, (135−370)%360 is −235, adding 360 gives
        // 125, so stopAngle is 495, which is 485 degrees away.
        stopAngle = base + ((aligned - base) % 360 + 360) % 360;
    }

    public boolean isStart() {
        return speed != 0;
    }

    public boolean isShouldEnd() {
        return isShouldEnd;
    }

    private void step() {
        if (speed == 0) return;
        if (isShouldEnd) {
            float remaining = stopAngle - startAngle;
            // Speed is the angle left divided by 18, kept between 1 and 20 degrees per tick. Full
            // speed holds until 360 degrees remain, then it falls: 180 left gives 10, and 36 left
            // gives 2.
            speed = Math.max(1f, Math.min(MAX_SPEED, remaining / 18f));
            // When this tick would reach or pass the stop, the angle snaps to stopAngle wrapped to
            // 0–360. That puts the chosen sector's centre exactly under the pointer.
            if (remaining <= speed) {
                startAngle = stopAngle % 360;
                speed = 0;
                isShouldEnd = false;
                invalidate();
                return;
            }
        }
        startAngle += speed;
        // Wrapping only while spinning freely keeps startAngle small. During the slowdown it must
        // stay in the same unwrapped range as stopAngle.
        if (!isShouldEnd) startAngle %= 360;
        invalidate();
        postDelayed(tick, FRAME);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square on the smaller measured side, so the wheel is a circle.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mStrs.length;
        if (count == 0) return;
        // Only the left padding is taken off half of the smaller side.
        float radius = Math.min(getWidth(), getHeight()) / 2f - getPaddingLeft();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        range.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / count;
        float angle = startAngle;
        for (int i = 0; i < count; i++) {
            // A missing or null colour falls back to a fixed red. Any string given is passed to
            // Color.parseColor, which throws on a malformed value.
            String color = i < mColors.length && mColors[i] != null ? mColors[i] : "#ff4060";
            arcPaint.setColor(Color.parseColor(color));
            canvas.drawArc(range, angle, sweep, true, arcPaint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = (float) (cx + radius * 0.65 * Math.cos(mid));
            // Each label sits at 65% of the radius on its sector's middle angle. Subtracting half
            // of ascent plus descent centres the text vertically on that point.
            float ty = (float) (cy + radius * 0.65 * Math.sin(mid)) - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(mStrs[i] == null ? "" : mStrs[i], tx, ty, textPaint);
            angle += sweep;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posts the tick again after a detach removed it, so a spin still in progress carries on.
        if (speed != 0) {
            removeCallbacks(tick);
            postDelayed(tick, FRAME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
