/*
 * Connects QueryImgsActivity's back button, page label, image and pager fields to views in a
 * layout; the one-argument constructor searches the window's decor view. Back clicks go through a
 * debouncing listener to onViewClicked, which takes no arguments. unbind clears the fields and the
 * listener, and throws if called twice.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class QueryImgsActivity_ViewBinding implements Unbinder {
  private QueryImgsActivity target;

  private View imgBackView;

  public QueryImgsActivity_ViewBinding(QueryImgsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QueryImgsActivity_ViewBinding(final QueryImgsActivity target, View source) {
    this.target = target;

    View view;
    // Only the back view is kept in its own field, since its listener is the one unbind must
    // remove.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtPage = Utils.findRequiredViewAsType(source, R.id.txt_page, "field 'txtPage'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    QueryImgsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtPage = null;
    target.img = null;
    target.viewPage = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
