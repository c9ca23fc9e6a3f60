package com.miderix.modle.weight.wheel.base;

/**
 * Configuration contract for the wheel. Items are any IWheel objects, and selection is addressed
 * by index into the array given to setItems.
 */
public interface IWheelViewSetting {
    /**
     * items设置
     */
    void setItems(IWheel[] items);

    /**
     * 设置WheelView总的偏移量
     *
     * @param totalOffsetX 偏移量
     */
    void setTotalOffsetX(int totalOffsetX);

    /**
     * 设置选中 Item Text
     *
     * @param index 设置指定项
     */
    void setSelectedIndex(int index);

    /**
     * 设置选中 Item Text
     *
     * @param index     设置指定项
     * @param animation 是否开启动画
     */
    void setSelectedIndex(int index, boolean animation);

    /**
     * 设置 item 之间的间隔
     */
    void setItemVerticalSpace(int space);

    /**
     * 设置 item 状态监听
     */
    void setOnSelectedListener(WheelView.OnSelectedListener listener);

    /**
     * 获取选中项目
     *
     * @return 位置索引
     */
    int getSelectedIndex();

    /**
     * 设置字体大小
     *
     * @param size 字号
     */
    void setTextSize(float size);

    /**
     * 设置字体颜色
     */
    void setTextColor(int color);

    /**
     * 设置显示多少个Item
     *
     * @param count count
     */
    void setShowCount(int count);

    /**
     * WheelView 是否正在滚动中
     *
     * @return 滚动中返回 true 否则返回 false
     */
    boolean isScrolling();
}
