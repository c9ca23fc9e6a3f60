/*
 * Binds a MonthChartsFragment's list, empty-state text and footer text, and sends clicks on both
 * texts to its onViewClicked handler, which tells them apart by id. The clickable views are kept
 * so unbind() can remove their listeners, which capture the fragment. unbind() also nulls the
 * fragment's view fields and throws if called a second time.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.miderix.modle.weight.MyListView;

public class MonthChartsFragment_ViewBinding implements Unbinder {
  private MonthChartsFragment target;

  private View clickViewTxtNull;


  private View clickViewTxtLoadMore;


  @UiThread
  public MonthChartsFragment_ViewBinding(final MonthChartsFragment target, View source) {
    this.target = target;

    View view;
    // The list itself gets no listener here; the fragment sets up item clicks itself.
    target.chartsList = Utils.findRequiredViewAsType(source, R.id.charts_list, "field 'chartsList'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.txt_null, "field 'txtNull' and method 'onViewClicked'");
    target.txtNull = Utils.castView(view, R.id.txt_null, "field 'txtNull'", TextView.class);
    clickViewTxtNull = view;
    // The debouncing listener ignores a click that comes before the main thread has handled the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_load_more, "field 'txtLoadMore' and method 'onViewClicked'");
    target.txtLoadMore = Utils.castView(view, R.id.txt_load_more, "field 'txtLoadMore'", TextView.class);
    clickViewTxtLoadMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthChartsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartsList = null;
    target.txtNull = null;
    target.txtLoadMore = null;

    // Listeners are removed before the references are dropped, since only these fields still point
    // at the views.
    clickViewTxtNull.setOnClickListener(null);
    clickViewTxtNull = null;
    clickViewTxtLoadMore.setOnClickListener(null);
    clickViewTxtLoadMore = null;
  }
}
