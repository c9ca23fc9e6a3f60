/*
 * Binds MainActivity2OPPO's views to its fields by id. Only layoutRun and layoutPerson get click
 * listeners, and both forward to onViewClicked; every other view is looked up and type-checked
 * only. unbind nulls all those fields and detaches the two listeners. It can be called once, and a
 * later call throws.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

/**
 * Only the two clickable views are kept here, because they are the only ones whose listeners
 * unbind must remove.
 */
public class MainActivity2OPPO_ViewBinding implements Unbinder {
  private MainActivity2OPPO target;

  private View layoutRunView;

  private View layoutPersonView;

  public MainActivity2OPPO_ViewBinding(MainActivity2OPPO target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has a different type. A layout that lacks
   * even one of these ids fails binding as a whole.
   */
  public MainActivity2OPPO_ViewBinding(final MainActivity2OPPO target, View source) {
    this.target = target;

    View view;
    // @OnClick also lists two bare ids, 0x7f07028a and 0x7f070102: they name no view of this
    // layout and onViewClicked handles neither, so they get no listener.
    target.imgRun = Utils.findRequiredViewAsType(source, R.id.img_run, "field 'imgRun'", ImageView.class);
    target.txtRun = Utils.findRequiredViewAsType(source, R.id.txt_run, "field 'txtRun'", TextView.class);
    // This is fetched untyped first so the same View can both be cast into the field and receive
    // the listener.
    view = Utils.findRequiredView(source, R.id.layout_run, "field 'layoutRun' and method 'onViewClicked'");
    target.layoutRun = Utils.castView(view, R.id.layout_run, "field 'layoutRun'", LinearLayout.class);
    layoutRunView = view;
    // Debounced, so a rapid second tap is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgPerson = Utils.findRequiredViewAsType(source, R.id.img_person, "field 'imgPerson'", ImageView.class);
    target.txtPerson = Utils.findRequiredViewAsType(source, R.id.txt_person, "field 'txtPerson'", TextView.class);
    // Same pattern as layoutRun: the listener forwards the clicked view, and onViewClicked tells
    // the two apart by id.
    view = Utils.findRequiredView(source, R.id.layout_person, "field 'layoutPerson' and method 'onViewClicked'");
    target.layoutPerson = Utils.castView(view, R.id.layout_person, "field 'layoutPerson'", LinearLayout.class);
    layoutPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are only assigned to fields. Any clicks or visibility changes for them
    // are handled by MainActivity2OPPO itself.
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
    target.imgLoad = Utils.findRequiredViewAsType(source, R.id.img_load, "field 'imgLoad'", ImageView.class);
    target.txtNotify = Utils.findRequiredViewAsType(source, R.id.txt_notify, "field 'txtNotify'", TextView.class);
    target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", TextView.class);
    target.btnDouble = Utils.findRequiredViewAsType(source, R.id.btn_double, "field 'btnDouble'", TextView.class);
    target.layoutDoubleDialog = Utils.findRequiredViewAsType(source, R.id.layout_double_dialog, "field 'layoutDoubleDialog'", RelativeLayout.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.layout_main2 = Utils.findRequiredViewAsType(source, R.id.layout_main2, "field 'layout_main2'", LinearLayout.class);
    target.layout_contener = Utils.findRequiredViewAsType(source, R.id.layout_contener, "field 'layout_contener'", FrameLayout.class);
    target.dialog2 = Utils.findRequiredViewAsType(source, R.id.dialog2, "field 'dialog2'", RelativeLayout.class);
    target.txt_coin2 = Utils.findRequiredViewAsType(source, R.id.txt_coin2, "field 'txt_coin2'", TextView.class);
    target.img_close2 = Utils.findRequiredViewAsType(source, R.id.img_close2, "field 'img_close2'", ImageView.class);
    target.txtCoinMoney = Utils.findRequiredViewAsType(source, R.id.txt_coin_money, "field 'txtCoinMoney'", TextView.class);
    target.txtMyCoin = Utils.findRequiredViewAsType(source, R.id.txt_my_coin, "field 'txtMyCoin'", TextView.class);
    target.ad_layout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'ad_layout'", FrameLayout.class);
    target.txt_notify2 = Utils.findRequiredViewAsType(source, R.id.txt_notify2, "field 'txt_notify2'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity2OPPO target = this.target;
    // The check and the nulling of target happen before any other clearing, so a repeated unbind
    // stops at the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point MainActivity2OPPO's bound fields are null, so code in the activity that
    // runs later has to expect null views.
    target.imgRun = null;
    target.txtRun = null;
    target.layoutRun = null;
    target.imgPerson = null;
    target.txtPerson = null;
    target.layoutPerson = null;
    target.layoutMain = null;
    target.contentLayout = null;
    target.imgLoad = null;
    target.txtNotify = null;
    target.txtCoin = null;
    target.btnDouble = null;
    target.layoutDoubleDialog = null;
    target.img_close = null;
    target.layout_main2 = null;
    target.layout_contener = null;
    target.dialog2 = null;
    target.txt_coin2 = null;
    target.img_close2 = null;
    target.txtCoinMoney = null;
    target.txtMyCoin = null;
    target.ad_layout = null;
    target.txt_notify2 = null;

    // Listeners are detached through the stored references because the target's fields were
    // cleared just above.
    layoutRunView.setOnClickListener(null);
    layoutRunView = null;
    layoutPersonView.setOnClickListener(null);
    layoutPersonView = null;
  }
}
