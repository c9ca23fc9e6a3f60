/*
 * Connects ShareActivity's annotated fields to views in its layout and sends clicks on the back
 * and invite views to onViewClicked. The constructor looks up each view by id, casts it and stores
 * it on the activity. unbind reverses this by clearing the fields and click listeners, and it may
 * run only once.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View btnInvateView;
  private View imgBackView;

  public ShareActivity_ViewBinding(ShareActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.btn_invate, "field 'btnInvate' and method 'onViewClicked'");
    target.btnInvate = Utils.castView(view, R.id.btn_invate, "field 'btnInvate'", TextView.class);
    btnInvateView = view;
    // The listener is debounced, so rapid repeat taps are dropped before they reach onViewClicked.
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
    // These two views have no click handling, so a typed lookup is all they need.
    target.layoutNullInvate = Utils.findRequiredViewAsType(source, R.id.layout_null_invate, "field 'layoutNullInvate'", LinearLayout.class);
    target.listRecorder = Utils.findRequiredViewAsType(source, R.id.list_recorder, "field 'listRecorder'", ListView.class);
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    // Because target is cleared first, a second unbind call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInvate = null;
    target.imgBack = null;
    target.layoutNullInvate = null;
    target.listRecorder = null;

    // The anonymous listeners hold the activity, so removing them drops that reference from the
    // views.
    btnInvateView.setOnClickListener(null);
    btnInvateView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
