/*
 * Binds ShareRunActivity's views and click handlers with ButterKnife. The constructor looks up
 * each required view in the source hierarchy and stores it in the activity's field. It routes the
 * six clickable views to the activity's single onViewClicked. The click views are also kept here
 * so that unbind can detach their listeners. unbind may run only once; afterwards the activity's
 * view fields are null.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.valtanor.pedometer.weight.MyTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class ShareRunActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  private ShareRunActivity target;

  /**
   * Views that were given click listeners, held only so unbind can clear those listeners.
   */
  private View clickViewImgBack;
  private View clickViewLayoutChange;
  private View clickViewLayoutShareWx;
  private View clickViewLayoutShareWxs;
  private View clickViewLayoutShareQq;
  private View clickViewLayoutShareSave;

  @UiThread
  public ShareRunActivity_ViewBinding(ShareRunActivity target) {
    // Searches the whole window's decor view, so every id below must exist in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareRunActivity_ViewBinding(final ShareRunActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its field, then given its
    // listener.
    View view;
    // The quoted description goes into the exception that ButterKnife throws when the id is
    // missing or the view has another type, so a layout mismatch fails at bind time.
    target.txtTittle = Utils.findRequiredViewAsType(source, R.id.txt_tittle, "field 'txtTittle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_change, "field 'layoutChange' and method 'onViewClicked'");
    target.layoutChange = Utils.castView(view, R.id.layout_change, "field 'layoutChange'", LinearLayout.class);
    clickViewLayoutChange = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six clickable views share onViewClicked, which gets the clicked view and must tell
        // them apart by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    clickViewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are only looked up and cast.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtTodayRun = Utils.findRequiredViewAsType(source, R.id.txt_today_run, "field 'txtTodayRun'", MyTextView.class);
    target.txtTodayDistance = Utils.findRequiredViewAsType(source, R.id.txt_today_distance, "field 'txtTodayDistance'", MyTextView.class);
    target.txtTodayCaluli = Utils.findRequiredViewAsType(source, R.id.txt_today_caluli, "field 'txtTodayCaluli'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_share_wxs, "field 'layoutShareWxs' and method 'onViewClicked'");
    target.layoutShareWxs = Utils.castView(view, R.id.layout_share_wxs, "field 'layoutShareWxs'", LinearLayout.class);
    clickViewLayoutShareWxs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_wx, "field 'layoutShareWx' and method 'onViewClicked'");
    target.layoutShareWx = Utils.castView(view, R.id.layout_share_wx, "field 'layoutShareWx'", LinearLayout.class);
    clickViewLayoutShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutViewBitmap = Utils.findRequiredViewAsType(source, R.id.layout_view_bitmap, "field 'layoutViewBitmap'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_share_qq, "field 'layoutShareQq' and method 'onViewClicked'");
    target.layoutShareQq = Utils.castView(view, R.id.layout_share_qq, "field 'layoutShareQq'", LinearLayout.class);
    clickViewLayoutShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_save, "field 'layoutShareSave' and method 'onViewClicked'");
    target.layoutShareSave = Utils.castView(view, R.id.layout_share_save, "field 'layoutShareSave'", LinearLayout.class);
    clickViewLayoutShareSave = view;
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
    ShareRunActivity target = this.target;
    // Guards against a second unbind: target is cleared just below, so a repeat call fails here
    // instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.txtTittle = null;
    target.layoutChange = null;
    target.imgBack = null;
    target.imgBg = null;
    target.imgUser = null;
    target.txtName = null;
    target.txtTime = null;
    target.txtTodayRun = null;
    target.txtTodayDistance = null;
    target.txtTodayCaluli = null;
    target.layoutShareWxs = null;
    target.layoutShareWx = null;
    target.layoutViewBitmap = null;
    target.layoutShareQq = null;
    target.layoutShareSave = null;

    // Clearing each listener drops the anonymous listener, which holds a reference to the target
    // activity.
    clickViewImgBack.setOnClickListener(null);
    clickViewImgBack = null;
    clickViewLayoutChange.setOnClickListener(null);
    clickViewLayoutChange = null;
    clickViewLayoutShareWx.setOnClickListener(null);
    clickViewLayoutShareWx = null;
    clickViewLayoutShareWxs.setOnClickListener(null);
    clickViewLayoutShareWxs = null;
    clickViewLayoutShareQq.setOnClickListener(null);
    clickViewLayoutShareQq = null;
    clickViewLayoutShareSave.setOnClickListener(null);
    clickViewLayoutShareSave = null;
  }
}
