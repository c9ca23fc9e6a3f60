/*
 * Connects StepChartFragment's three annotated fields to views in an inflated layout and clears
 * them again. The constructor assigns each one using Butterknife's Utils, which throws if a
 * required view is missing or of the wrong type. unbind sets the fields back to null. A second
 * unbind throws IllegalStateException, since target is already null.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.miderix.modle.weight.MyListView;

public class StepChartFragment_ViewBinding implements Unbinder {
  private StepChartFragment target;

  public StepChartFragment_ViewBinding(StepChartFragment target, View source) {
    this.target = target;

    target.txtNull = Utils.findRequiredViewAsType(source, R.id.txt_null, "field 'txtNull'", TextView.class);
    target.listStep = Utils.findRequiredViewAsType(source, R.id.list_step, "field 'listStep'", MyListView.class);
    target.txtLoadMore = Utils.findRequiredViewAsType(source, R.id.txt_load_more, "field 'txtLoadMore'", TextView.class);
  }

  @Override
  public void unbind() {
    StepChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNull = null;
    target.listStep = null;
    target.txtLoadMore = null;
  }
}
