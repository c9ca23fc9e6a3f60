/*
 * Footer row whose only content is one text line. The list calls upDateLoadingStyle to switch it
 * between its loading and no-more-data text, because binding sets nothing.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.ui.R;

import java.util.List;

/**
 * Last row of a paged list: loading, or no more data.
 */
public class LoadingFooterHolder extends BaseViewHolder<Object> {
    public enum Style {
        LOADING, NO_DATA
    }

    private TextView text;

    public LoadingFooterHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_loading_footer);
    }

    @Override
    protected void initView() {
        text = itemView.findViewById(R.id.yl_footer_text);
    }

    /**
     * Left empty: the footer has no item data, and its text changes only through
     * upDateLoadingStyle.
     */
    @Override
    public void onBindViewHolder(Object data, List<Object> list) {
    }

    public void upDateLoadingStyle(Style style) {
        // Any style other than LOADING shows the no-more-data text.
        text.setText(style == Style.LOADING ? "加载中..." : "没有更多了");
    }
}
