/*
 * Row that hands its container to the ad engine bound to it. The layout id comes from the caller,
 * and that layout must contain yl_feed_ad_container.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.ui.R;

import java.util.List;

/**
 * Ad row of the feed: the ad puts its own view into the row.
 */
public class YLFeedAdViewHolder extends BaseViewHolder<IAdEngine> {
    private ViewGroup adContainer;

    public YLFeedAdViewHolder(Context context, ViewGroup parent, int layout) {
        super(context, parent, layout);
    }

    @Override
    protected void initView() {
        adContainer = itemView.findViewById(R.id.yl_feed_ad_container);
    }

    @Override
    public void onBindViewHolder(IAdEngine data, List<IAdEngine> list) {
        // A null engine leaves the container as it is; otherwise showAd runs on every bind,
        // including a rebind of a recycled row.
        if (data != null) data.showAd(adContainer);
    }
}
