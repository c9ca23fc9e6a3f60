/*
 * Binds twelve views from a root view into PersonFrament's fields and sends taps on four of them
 * to its onViewClicked; unbind clears both. Each required view is found by id and cast to its
 * field type, and the clickable ones are also stored here so unbind can detach their listeners.
 * The constructor must run on the UI thread before the fragment reads any bound field.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.MyFrameLayout;

public class PersonFrament_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null target marks the bindings as already
   * cleared.
   */
  private PersonFrament target;

  /**
   * Held only for unbind, like the other three ClickedView fields.
   */
  private View imgUserClickedView;

  private View layoutTxClickedView;

  private View layoutJbtxClickedView;

  private View txtIdClickedView;

  @UiThread
  public PersonFrament_ViewBinding(PersonFrament target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", ImageView.class);
    imgUserClickedView = view;
    // Taps pass through DebouncingOnClickListener, which ignores repeated clicks until its posted
    // reset runs. The tap then reaches onViewClicked with the tapped view, so the fragment can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtNikename = Utils.findRequiredViewAsType(source, R.id.txt_nikename, "field 'txtNikename'", TextView.class);
    target.txtCoinNum = Utils.findRequiredViewAsType(source, R.id.txt_coin_num, "field 'txtCoinNum'", TextView.class);
    target.txtAdvance = Utils.findRequiredViewAsType(source, R.id.txt_advance, "field 'txtAdvance'", TextView.class);
    target.listBill = Utils.findRequiredViewAsType(source, R.id.list_bill, "field 'listBill'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_tx, "field 'layoutTx' and method 'onViewClicked'");
    target.layoutTx = Utils.castView(view, R.id.layout_tx, "field 'layoutTx'", LinearLayout.class);
    layoutTxClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mContainer is cast to the custom MyFrameLayout here, so the layout's express_container view
    // must be that class or the cast throws.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mContainer'", MyFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_jbtx, "field 'layoutJbtx' and method 'onViewClicked'");
    target.layoutJbtx = Utils.castView(view, R.id.layout_jbtx, "field 'layoutJbtx'", LinearLayout.class);
    layoutJbtxClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // txt_id is both a bound field and a click source, so it goes through findRequiredView plus
    // castView instead of the one-step lookup.
    view = Utils.findRequiredView(source, R.id.txt_id, "field 'txt_id' and method 'onViewClicked'");
    target.txt_id = Utils.castView(view, R.id.txt_id, "field 'txt_id'", TextView.class);
    txtIdClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three views are plain bindings with no click handler, each found and cast in one
    // step.
    target.txtClickAdv = Utils.findRequiredViewAsType(source, R.id.txt_click_adv, "field 'txtClickAdv'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout3'", LinearLayout.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
  }

  /**
   * A second call throws IllegalStateException. Otherwise the twelve fields are nulled, then the
   * four listeners are detached and their view references dropped.
   */
  @CallSuper
  @Override
  public void unbind() {
    PersonFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtNikename = null;
    target.txtCoinNum = null;
    target.txtAdvance = null;
    target.listBill = null;
    target.layoutTx = null;
    target.mContainer = null;
    target.layoutJbtx = null;
    target.txt_id = null;
    target.txtClickAdv = null;
    target.layout3 = null;
    target.swip = null;

    imgUserClickedView.setOnClickListener(null);
    imgUserClickedView = null;
    layoutTxClickedView.setOnClickListener(null);
    layoutTxClickedView = null;
    layoutJbtxClickedView.setOnClickListener(null);
    layoutJbtxClickedView = null;
    txtIdClickedView.setOnClickListener(null);
    txtIdClickedView = null;
  }
}
