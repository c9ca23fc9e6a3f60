/*
 * A FrameLayout that can give a usable width before it has been laid out, by falling back to the
 * full screen width in pixels.
 */
package com.valtanor.pedometer.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 广告容器, 提供测量后的宽度
 */
public class MyFrameLayout extends FrameLayout {
    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 未完成布局时返回屏幕宽度
     */
    public int getLayoutWidth() {
        int width = getWidth();
        // getWidth is 0 until the first layout pass. On a 360dp xhdpi screen, a caller asking in
        // onCreate therefore gets 720 instead of 0.
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }
}
