/*
 * Binds the back image and the WeChat row of BindWxActivity to its fields and routes clicks on
 * both into onViewClicked through debounced listeners. Both views are kept here so that unbind,
 * which may run only once, can detach their listeners after clearing the activity's fields.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class BindWxActivity_ViewBinding implements Unbinder {
  private BindWxActivity target;

  private View imgBackView;

  private View layoutWxView;

  /**
   * Uses the activity window's decor view as the search root, so the content view must be set
   * first.
   */
  public BindWxActivity_ViewBinding(BindWxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindWxActivity_ViewBinding(final BindWxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Both listeners call the same method; onViewClicked separates back from the WeChat row by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wx, "field 'layoutWx' and method 'onViewClicked'");
    target.layoutWx = Utils.castView(view, R.id.layout_wx, "field 'layoutWx'", LinearLayout.class);
    layoutWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindWxActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.layoutWx = null;

    // Listeners are removed through the kept views, since the activity fields were just set to
    // null.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    layoutWxView.setOnClickListener(null);
    layoutWxView = null;
  }
}
