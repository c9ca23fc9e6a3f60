// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line under the current title that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float yOffset;
    private float roundRadius;
    private List<Integer> colors = new ArrayList<>();
    private Interpolator startInterpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<RectF> outer = new ArrayList<>();
    private List<RectF> inner = new ArrayList<>();
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * d;
        lineWidth = 10 * d;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setStartInterpolator(Interpolator interpolator) {
        this.startInterpolator = interpolator != null ? interpolator : new LinearInterpolator();
    }

    private RectF span(int i) {
        RectF o = mode == MODE_WRAP_CONTENT ? inner.get(i) : outer.get(i);
        if (mode == MODE_EXACTLY) {
            return new RectF(o.centerX() - lineWidth / 2, 0, o.centerX() + lineWidth / 2, 0);
        }
        return o;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outer.isEmpty()) {
            return;
        }
        int cur = Math.min(position, outer.size() - 1);
        int next = Math.min(cur + 1, outer.size() - 1);
        RectF a = span(cur);
        RectF b = span(next);
        float f = startInterpolator.getInterpolation(offset);
        line.left = a.left + (b.left - a.left) * f;
        // Both edges use the start interpolator; the library eases the right edge with a separate
        // end interpolator.
        line.right = a.right + (b.right - a.right) * f;
        line.bottom = getHeight() - yOffset;
        line.top = line.bottom - lineHeight;
        // Only the current page's color is used; the library blends current and next colors by the
        // scroll offset.
        paint.setColor(colors.isEmpty() ? 0xFF000000 : colors.get(cur % colors.size()));
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The library's indicator ignores selection and moves only on scroll; here selection snaps
        // the line to the page.
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<RectF> outer, List<RectF> inner) {
        this.outer = outer;
        this.inner = inner;
        invalidate();
    }
}
