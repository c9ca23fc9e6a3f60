/*
 * Binds RunTimeActivity's views to its fields and sends clicks from four of them to its
 * onViewClicked method, then undoes all of it on unbind. The constructor looks up each id in the
 * source view tree through ButterKnife's Utils helpers, which throw if a view is missing or has
 * the wrong type. It keeps the four clickable views in its own fields and gives each one a
 * DebouncingOnClickListener that passes on the clicked view. unbind may run only once after
 * construction: it nulls the activity's fields and detaches the listeners held in those four
 * fields.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.MarqueeText;
import com.valtanor.pedometer.weight.MyTextView;
import com.valtanor.pedometer.weight.PauseView;
import com.valtanor.pedometer.weight.RunTimeView;

public class RunTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings that are already released.
   */
  private RunTimeActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on, because the
   * activity's matching field is nulled before the listeners are removed.
   */
  private View btnGoOnView;
  private View btnPauseView;
  private View imgBackView;
  private View layoutMusicView;

  /**
   * Binds against the window's decor view, so every id must be found somewhere in the activity's
   * whole view hierarchy.
   */
  public RunTimeActivity_ViewBinding(RunTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RunTimeActivity_ViewBinding(final RunTimeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception message if the id is missing or the view
    // has another type.
    target.runView = Utils.findRequiredViewAsType(source, R.id.run_view, "field 'runView'", RunTimeView.class);
    target.pauseView = Utils.findRequiredViewAsType(source, R.id.pause_view, "field 'pauseView'", PauseView.class);
    target.layoutStop = Utils.findRequiredViewAsType(source, R.id.layout_stop, "field 'layoutStop'", RelativeLayout.class);
    target.imgCajs = Utils.findRequiredViewAsType(source, R.id.img_cajs, "field 'imgCajs'", ImageView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", MyTextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txt_step, "field 'txtStep'", MyTextView.class);
    // Each clickable view is found once as a plain View and cast separately for the field, and the
    // uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_go_on, "field 'btnGoOn' and method 'onViewClicked'");
    target.btnGoOn = Utils.castView(view, R.id.btn_go_on, "field 'btnGoOn'", RelativeLayout.class);
    btnGoOnView = view;
    // All four listeners call the same onViewClicked with the clicked view, so the activity tells
    // them apart by id; the debouncing base ignores repeat clicks until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutStopGoon = Utils.findRequiredViewAsType(source, R.id.layout_stop_goon, "field 'layoutStopGoon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'onViewClicked'");
    target.btnPause = Utils.castView(view, R.id.btn_pause, "field 'btnPause'", RelativeLayout.class);
    btnPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.txt_count_down, "field 'txtCountDown'", MyTextView.class);
    target.imgMusic = Utils.findRequiredViewAsType(source, R.id.img_music, "field 'imgMusic'", ImageView.class);
    target.txtMusic = Utils.findRequiredViewAsType(source, R.id.txt_music, "field 'txtMusic'", MarqueeText.class);
    view = Utils.findRequiredView(source, R.id.layout_music, "field 'layoutMusic' and method 'onViewClicked'");
    target.layoutMusic = Utils.castView(view, R.id.layout_music, "field 'layoutMusic'", LinearLayout.class);
    layoutMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RunTimeActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.runView = null;
    target.pauseView = null;
    target.layoutStop = null;
    target.imgCajs = null;
    target.txtDistance = null;
    target.txtStep = null;
    target.btnGoOn = null;
    target.layoutStopGoon = null;
    target.btnPause = null;
    target.imgBack = null;
    target.txtCountDown = null;
    target.imgMusic = null;
    target.txtMusic = null;
    target.layoutMusic = null;

    // Listeners are removed through the saved views, which are still held here after the
    // activity's fields were cleared above.
    btnGoOnView.setOnClickListener(null);
    btnGoOnView = null;
    btnPauseView.setOnClickListener(null);
    btnPauseView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    layoutMusicView.setOnClickListener(null);
    layoutMusicView = null;
  }
}
