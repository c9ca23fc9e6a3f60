/*
 * Looks up each view of the RunNoTargetActivity layout by id and stores it in the matching
 * activity field. It routes clicks on four of them (continue, pause, back and music) to the
 * activity's onViewClicked. The one-argument constructor searches the activity window's decor
 * view, and the two-argument form searches any given root. Every lookup is required, so a layout
 * lacking one of these ids fails during construction instead of leaving a null field. unbind
 * reverses the work once: it nulls every field it filled and detaches the four listeners, and a
 * second call throws.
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

public class RunNoTargetActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, which uses null as
   * its marker that the bindings are already gone.
   */
  private RunNoTargetActivity target;

  /**
   * The four views that get click listeners are kept here, apart from the activity fields, so
   * unbind can still reach them to detach the listeners after those fields are nulled.
   */
  private View btnGoOnView;
  private View btnPauseView;
  private View imgBackView;
  private View layoutMusicView;

  public RunNoTargetActivity_ViewBinding(RunNoTargetActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public RunNoTargetActivity_ViewBinding(final RunNoTargetActivity target, View source) {
    this.target = target;

    View view;
    target.txtRunNum = Utils.findRequiredViewAsType(source, R.id.txt_run_num, "field 'txtRunNum'", MyTextView.class);
    target.pauseView = Utils.findRequiredViewAsType(source, R.id.pause_view, "field 'pauseView'", PauseView.class);
    target.layoutStop = Utils.findRequiredViewAsType(source, R.id.layout_stop, "field 'layoutStop'", RelativeLayout.class);
    target.imgCajs = Utils.findRequiredViewAsType(source, R.id.img_cajs, "field 'imgCajs'", ImageView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", MyTextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txt_step, "field 'txtStep'", MyTextView.class);
    // One lookup serves both the field and the listener, and the description names both so a
    // missing view reports which binding needed it. castView then checks the type of that same
    // view.
    view = Utils.findRequiredView(source, R.id.btn_go_on, "field 'btnGoOn' and method 'onViewClicked'");
    target.btnGoOn = Utils.castView(view, R.id.btn_go_on, "field 'btnGoOn'", RelativeLayout.class);
    btnGoOnView = view;
    // Butterknife's debouncing listener uses a guard shared by every instance, so a second click
    // on any of these four views that arrives before the first is dispatched is dropped.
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
    RunNoTargetActivity target = this.target;
    // Clearing this.target before anything else is what makes a repeated unbind fail here instead
    // of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRunNum = null;
    target.pauseView = null;
    target.layoutStop = null;
    target.imgCajs = null;
    target.txtTime = null;
    target.txtStep = null;
    target.btnGoOn = null;
    target.layoutStopGoon = null;
    target.btnPause = null;
    target.imgBack = null;
    target.txtCountDown = null;
    target.imgMusic = null;
    target.txtMusic = null;
    target.layoutMusic = null;

    // Removing each listener drops the reference its anonymous class holds to the activity, so
    // views that outlive the activity no longer call into it.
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
