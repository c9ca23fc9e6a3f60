/*
 * A TextView that keeps its coin count as a string, shows it as its text, and reports whether it
 * is currently VISIBLE.
 */
package com.valtanor.pedometer.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 首页可点击领取的金币气泡, 显示金币数
 */
public class CoinView extends TextView {
    /**
     * Starts as "0" but is not shown: the text changes only once setCoinNum is called.
     */
    private String coinNum = "0";

    public CoinView(Context context) {
        super(context);
    }

    public CoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
        setText(coinNum);
    }

    public boolean isShow() {
        // INVISIBLE and GONE both count as not shown. Only this view's own flag is checked, not
        // whether its parents are visible.
        return getVisibility() == View.VISIBLE;
    }
}
