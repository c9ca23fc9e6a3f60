/*
 * Connects TodayChartsFragment to its layout: the constructor finds the list and the two text
 * views in the given root, stores them in the fragment's fields and routes clicks on both text
 * views to onViewClicked. Each lookup fails if its view is missing or of the wrong type. unbind
 * undoes all of this and may run only once per binding.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.miderix.modle.weight.MyListView;

public class TodayChartsFragment_ViewBinding implements Unbinder {
    private TodayChartsFragment target;

    private View txtNullView;
    private View txtLoadMoreView;

    public TodayChartsFragment_ViewBinding(final TodayChartsFragment target, View source) {
        this.target = target;

        target.chartsList = Utils.findRequiredViewAsType(source, R.id.charts_list, "field 'chartsList'", MyListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.txt_null, "field 'txtNull' and method 'onViewClicked'");
        target.txtNull = Utils.castView(view, R.id.txt_null, "field 'txtNull'", TextView.class);
        txtNullView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a
        // rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_load_more, "field 'txtLoadMore' and method 'onViewClicked'");
        target.txtLoadMore = Utils.castView(view, R.id.txt_load_more, "field 'txtLoadMore'", TextView.class);
        txtLoadMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TodayChartsFragment target = this.target;
        // Because target is nulled by the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chartsList = null;
        target.txtNull = null;
        target.txtLoadMore = null;

        // Listeners are removed through the views kept here, since the fragment's own references
        // were cleared just above.
        txtNullView.setOnClickListener(null);
        txtNullView = null;
        txtLoadMoreView.setOnClickListener(null);
        txtLoadMoreView = null;
    }
}
