// Stand-in for MagicIndicator's IPagerIndicator: the mark under the current tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Per title: its whole bounds (outer) and the bounds of its content (inner), in the navigator. */
    void onPositionDataProvide(List<RectF> outer, List<RectF> inner);
}
