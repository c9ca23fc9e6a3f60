/*
 * Binds the views of a RunDistanceActivity layout into that activity's fields and sends clicks on
 * four of them to its onViewClicked method. The constructor looks up each id under a source view
 * and casts the view to the field's type. For each clickable view it also keeps the raw view in a
 * private field, so unbind can detach that view's listener later. unbind clears every field it
 * filled and all four listeners. It throws if it is called a second time.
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
import com.valtanor.pedometer.weight.RunDistanceView;

public class RunDistanceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private RunDistanceActivity target;

  /**
   * Raw clickable views, kept only so unbind can remove their listeners.
   */
  private View btnGoOnView;
  private View btnPauseView;
  private View imgBackView;
  private View layoutMusicView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public RunDistanceActivity_ViewBinding(RunDistanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws an exception that
   * names the field, so the layout and the fields must stay in step.
   */
  public RunDistanceActivity_ViewBinding(final RunDistanceActivity target, View source) {
    this.target = target;

    View view;
    target.runView = Utils.findRequiredViewAsType(source, R.id.run_view, "field 'runView'", RunDistanceView.class);
    target.pauseView = Utils.findRequiredViewAsType(source, R.id.pause_view, "field 'pauseView'", PauseView.class);
    target.layoutStop = Utils.findRequiredViewAsType(source, R.id.layout_stop, "field 'layoutStop'", RelativeLayout.class);
    target.imgCajs = Utils.findRequiredViewAsType(source, R.id.img_cajs, "field 'imgCajs'", ImageView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", MyTextView.class);
    target.txtStep = Utils.findRequiredViewAsType(source, R.id.txt_step, "field 'txtStep'", MyTextView.class);
    // One lookup serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_go_on, "field 'btnGoOn' and method 'onViewClicked'");
    target.btnGoOn = Utils.castView(view, R.id.btn_go_on, "field 'btnGoOn'", RelativeLayout.class);
    btnGoOnView = view;
    // A debouncing listener ignores a repeated click that arrives before the previous one has been
    // handled, then passes the view on to the activity.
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
    RunDistanceActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.runView = null;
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

    // Removing the listeners drops the anonymous classes' references to the old target held by
    // these views.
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
