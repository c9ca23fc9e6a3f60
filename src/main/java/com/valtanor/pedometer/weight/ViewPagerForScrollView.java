/*
 * A ViewPager whose height is the measured height of one registered page view, chosen by
 * resetHeight. Pages must be registered with setObjectForPosition, and resetHeight must be called
 * when the page changes, for the height to follow the shown page.
 */
package com.valtanor.pedometer.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 放在ScrollView中的ViewPager, 高度随当前页的内容变化
 */
public class ViewPagerForScrollView extends ViewPager {
    /**
     * Page views by position. A later registration for the same position replaces the earlier one.
     */
    private final Map<Integer, View> pageViews = new HashMap<>();
    private int current = 0;

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    public void resetHeight(int current) {
        this.current = current;
        // requestLayout makes onMeasure run again for the newly chosen page.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(current);
        // With no page registered for current, the parent's height spec is used unchanged.
        if (page != null) {
            // The page is measured with an unspecified height so it reports its full content
            // height. The pager is then held to exactly that height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
