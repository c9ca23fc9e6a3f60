/*
 * Finds seven views of a CircleTurntableActivity by resource id and stores them in its
 * package-visible fields, then sets those fields back to null on unbind. All lookups run once, in
 * the constructor, against either a given root view or the activity window's decor view. unbind
 * may be called only once.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.LuckyPanView;
import com.valtanor.pedometer.weight.MyFrameLayout;

public class CircleTurntableActivity_ViewBinding implements Unbinder {
  private CircleTurntableActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or each required lookup fails.
   */
  public CircleTurntableActivity_ViewBinding(CircleTurntableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleTurntableActivity_ViewBinding(CircleTurntableActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.txtSurplus = Utils.findRequiredViewAsType(source, R.id.txt_surplus, "field 'txtSurplus'", TextView.class);
    target.luckView = Utils.findRequiredViewAsType(source, R.id.lucky_view, "field 'luckView'", LuckyPanView.class);
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'imgStart'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", MyFrameLayout.class);
    target.txtClickAdv = Utils.findRequiredViewAsType(source, R.id.txt_click_adv, "field 'txtClickAdv'", TextView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CircleTurntableActivity target = this.target;
    // A second unbind throws rather than doing nothing, because target is set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSurplus = null;
    target.luckView = null;
    target.imgStart = null;
    target.imgBack = null;
    target.adLayout = null;
    target.txtClickAdv = null;
    target.layout2 = null;
  }
}
