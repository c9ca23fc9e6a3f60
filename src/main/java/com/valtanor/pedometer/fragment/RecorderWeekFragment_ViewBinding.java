/*
 * Connects RecorderWeekFragment's annotated fields to views in an inflated layout and clears them
 * again. The constructor looks up each id in source and assigns the result to the matching field.
 * The Butterknife Utils helpers throw if a required view is missing or has the wrong type. unbind
 * sets each of those fields back to null, which is what the fragment's null checks on swip and
 * txtStep detect. unbind may run only once per binding.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.MyTextView;
import com.miderix.modle.weight.MyListView;

public class RecorderWeekFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; it is the only sign of whether this binding
   * has already been cleared.
   */
  private RecorderWeekFragment target;

  public RecorderWeekFragment_ViewBinding(RecorderWeekFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception message when the id cannot be found
    // in source.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", MyTextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txt_step, "field 'txtStep'", MyTextView.class);
    target.txtCenterStep = Utils.findRequiredViewAsType(source, R.id.txt_center_step, "field 'txtCenterStep'", TextView.class);
    target.txtCenterDistance = Utils.findRequiredViewAsType(source, R.id.txt_center_distance, "field 'txtCenterDistance'", TextView.class);
    target.txtCenterCarory = Utils.findRequiredViewAsType(source, R.id.txt_center_carory, "field 'txtCenterCarory'", TextView.class);
    target.recorderList = Utils.findRequiredViewAsType(source, R.id.recorder_list, "field 'recorderList'", MyListView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    target.layoutTopContent = Utils.findRequiredViewAsType(source, R.id.layout_top_content, "field 'layoutTopContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecorderWeekFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after they are gone, and a late
    // network callback then sees null fields.
    target.viewTop = null;
    target.txtDistance = null;
    target.txtStep = null;
    target.txtCenterStep = null;
    target.txtCenterDistance = null;
    target.txtCenterCarory = null;
    target.recorderList = null;
    target.swip = null;
    target.layoutTopContent = null;
  }
}
