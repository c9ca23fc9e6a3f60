/*
 * Connects VedioActivity's seven view fields to views in the layout. A debouncing listener on the
 * claim button calls onViewClicked. unbind() clears every field and the single listener, and it
 * throws if it runs twice.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class VedioActivity_ViewBinding implements Unbinder {
  private VedioActivity target;

  private View btnGetView;

  public VedioActivity_ViewBinding(VedioActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VedioActivity_ViewBinding(final VedioActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.mExpressContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mExpressContainer'", FrameLayout.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", RelativeLayout.class);
    target.txtGetCoin = Utils.findRequiredViewAsType(source, R.id.txt_get_coin, "field 'txtGetCoin'", TextView.class);
    // Only btn_get takes a click listener, so its view is kept separately for unbind.
    view = Utils.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'onViewClicked'");
    target.btnGet = Utils.castView(view, R.id.btn_get, "field 'btnGet'", TextView.class);
    btnGetView = view;
    // The debouncing listener calls the no-argument onViewClicked, which posts the result and
    // finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.txtClickAdv = Utils.findRequiredViewAsType(source, R.id.txt_click_adv, "field 'txtClickAdv'", TextView.class);
    target.txtClickAdv2 = Utils.findRequiredViewAsType(source, R.id.txt_click_adv2, "field 'txtClickAdv2'", TextView.class);
    target.layoutBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layoutBanner'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    VedioActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpressContainer = null;
    target.layoutMain = null;
    target.txtGetCoin = null;
    target.btnGet = null;
    target.txtClickAdv = null;
    target.txtClickAdv2 = null;
    target.layoutBanner = null;

    // Removing the listener drops the binding's reference chain to the activity.
    btnGetView.setOnClickListener(null);
    btnGetView = null;
  }
}
