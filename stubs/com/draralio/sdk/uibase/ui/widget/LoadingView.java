// Stand-in for the content SDK's loading view: a line of text for loading, empty and error states, gone when hidden.
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LoadingView extends TextView {
    public enum Type {
        LOADING, NO_DATA, NET_ERROR, HIDE
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        show(Type.LOADING);
    }

    public void show(Type type) {
        setVisibility(type == Type.HIDE ? View.GONE : View.VISIBLE);
        setText(type == Type.LOADING ? "加载中..." : type == Type.NO_DATA ? "暂无内容" : type == Type.NET_ERROR ? "网络连接错误" : "");
    }
}
