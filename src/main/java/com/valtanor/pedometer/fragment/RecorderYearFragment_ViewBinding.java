/*
 * Connects RecorderYearFragment's annotated fields to the views found by id in an inflated layout
 * and clears them again. The constructor assigns each field and relies on Butterknife's Utils,
 * which throws if a required view is absent or of the wrong type. unbind sets those same fields
 * back to null. The fragment's null checks on swip and txtStep use this to skip a response that
 * arrives after the view is gone. A binding can be cleared only once.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.MyTextView;
import com.miderix.modle.weight.MyListView;

public class RecorderYearFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; a null target marks the binding as already cleared.
   */
  private RecorderYearFragment target;

  public RecorderYearFragment_ViewBinding(RecorderYearFragment target, View source) {
    this.target = target;

    // viewTop is looked up as a plain View, with no type check, unlike the other fields.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", MyTextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txt_step, "field 'txtStep'", MyTextView.class);
    target.txtCenterStep = Utils.findRequiredViewAsType(source, R.id.txt_center_step, "field 'txtCenterStep'", TextView.class);
    target.txtCenterDistance = Utils.findRequiredViewAsType(source, R.id.txt_center_distance, "field 'txtCenterDistance'", TextView.class);
    target.txtCenterCarory = Utils.findRequiredViewAsType(source, R.id.txt_center_carory, "field 'txtCenterCarory'", TextView.class);
    target.recorderList = Utils.findRequiredViewAsType(source, R.id.recorder_list, "field 'recorderList'", MyListView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecorderYearFragment target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTop = null;
    target.txtDistance = null;
    target.txtStep = null;
    target.txtCenterStep = null;
    target.txtCenterDistance = null;
    target.txtCenterCarory = null;
    target.recorderList = null;
    target.swip = null;
  }
}
