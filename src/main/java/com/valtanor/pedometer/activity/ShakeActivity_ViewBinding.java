/*
 * Connects ShakeActivity's annotated view fields and its click handler to the inflated layout, and
 * undoes that. The constructor finds each required view by id and stores it in the target's field;
 * img_back and txt_shake also get debouncing listeners that forward to onViewClicked. unbind
 * clears those fields and listeners and may be called only once.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.MyFrameLayout;

public class ShakeActivity_ViewBinding implements Unbinder {
  private ShakeActivity target;

  private View imgBackView;

  private View txtShakeView;

  public ShakeActivity_ViewBinding(ShakeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ShakeActivity_ViewBinding(final ShakeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The clickable views are kept so unbind can remove their listeners later.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType fails, rather than returning null, when the id is missing or has
    // another type.
    target.imgShake = Utils.findRequiredViewAsType(source, R.id.img_shake, "field 'imgShake'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_shake, "field 'txtShake' and method 'onViewClicked'");
    target.txtShake = Utils.castView(view, R.id.txt_shake, "field 'txtShake'", TextView.class);
    txtShakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", MyFrameLayout.class);
    target.txtClickAdv = Utils.findRequiredViewAsType(source, R.id.txt_click_adv, "field 'txtClickAdv'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShakeActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgShake = null;
    target.txtShake = null;
    target.layoutAd = null;
    target.txtClickAdv = null;
    target.layout2 = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtShakeView.setOnClickListener(null);
    txtShakeView = null;
  }
}
