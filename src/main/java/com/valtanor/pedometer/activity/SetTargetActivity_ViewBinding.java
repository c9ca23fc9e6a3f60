/*
 * Assigns SetTargetActivity's back image, title text, indicator and pager from the source view
 * tree through ButterKnife's Utils helpers, which throw on a missing or wrongly typed view. It
 * makes the back image's clicks call onViewClicked, and unbind reverses all of this and throws if
 * it is called twice.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.MyTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SetTargetActivity_ViewBinding implements Unbinder {
  private SetTargetActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's imgBack field has been nulled.
   */
  private View imgBackView;

  public SetTargetActivity_ViewBinding(SetTargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetTargetActivity_ViewBinding(final SetTargetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no View, so the clicked view p0 is dropped.
        target.onViewClicked();
      }
    });
    target.txtTittle = Utils.findRequiredViewAsType(source, R.id.txt_tittle, "field 'txtTittle'", MyTextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SetTargetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTittle = null;
    target.magicIndicator = null;
    target.viewPage = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
