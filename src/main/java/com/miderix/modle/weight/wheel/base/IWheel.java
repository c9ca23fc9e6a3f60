package com.miderix.modle.weight.wheel.base;

/**
 *  只要实现此接口都可以被WhellView识别
 *      使用方式：
 *            1、implements IWheel
 *            2、实现接口方法，wheelView根据这个方法从效果图对象上获取到的值来显示item条目
 *            3、使用WheeView的setItems将对象传递进去
 */
public interface IWheel {
    /**
     * Returns the text the wheel draws for this item's row.
     */
    String getShowText();
}
