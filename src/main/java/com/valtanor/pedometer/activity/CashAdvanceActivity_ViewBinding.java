/*
 * Connects CashAdvanceActivity's view fields to the views in its layout and forwards clicks on six
 * of them to onViewClicked. The constructor looks up each view by id, casts it to its field's type
 * and attaches a click listener; unbind later clears those fields and listeners. The stored View
 * references exist so unbind can detach the listeners, and unbind may be called only once.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.MyTextView;

public class CashAdvanceActivity_ViewBinding implements Unbinder {
  private CashAdvanceActivity target;

  /**
   * Clickable views kept here so unbind can remove their listeners after the target's fields are
   * nulled.
   */
  private View imgBackView;
  private View txtRecorderView;
  private View layoutZfbView;
  private View layoutWxView;
  private View txtGoBindView;
  private View btnAdvanceView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  public CashAdvanceActivity_ViewBinding(CashAdvanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashAdvanceActivity_ViewBinding(final CashAdvanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing; the description names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The library's debouncing listener drops repeated clicks that arrive in quick succession
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling are found and cast in a single call.
    target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.txt_recorder, "field 'txtRecorder' and method 'onViewClicked'");
    target.txtRecorder = Utils.castView(view, R.id.txt_recorder, "field 'txtRecorder'", TextView.class);
    txtRecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listAdvance = Utils.findRequiredViewAsType(source, R.id.list_advance, "field 'listAdvance'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_zfb, "field 'layoutZfb' and method 'onViewClicked'");
    target.layoutZfb = Utils.castView(view, R.id.layout_zfb, "field 'layoutZfb'", RelativeLayout.class);
    layoutZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wx, "field 'layoutWx' and method 'onViewClicked'");
    target.layoutWx = Utils.castView(view, R.id.layout_wx, "field 'layoutWx'", RelativeLayout.class);
    layoutWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtNotify = Utils.findRequiredViewAsType(source, R.id.txt_notify, "field 'txtNotify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_go_bind, "field 'txtGoBind' and method 'onViewClicked'");
    target.txtGoBind = Utils.castView(view, R.id.txt_go_bind, "field 'txtGoBind'", TextView.class);
    txtGoBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtCoinAdvance = Utils.findRequiredViewAsType(source, R.id.txt_coin_advance, "field 'txtCoinAdvance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_advance, "field 'btnAdvance' and method 'onViewClicked'");
    target.btnAdvance = Utils.castView(view, R.id.btn_advance, "field 'btnAdvance'", TextView.class);
    btnAdvanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CashAdvanceActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtCoin = null;
    target.txtRecorder = null;
    target.listAdvance = null;
    target.layoutZfb = null;
    target.layoutWx = null;
    target.txtNotify = null;
    target.txtGoBind = null;
    target.txtCoinAdvance = null;
    target.btnAdvance = null;

    // Listeners are removed so the views keep no reference back to the activity after unbind.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtRecorderView.setOnClickListener(null);
    txtRecorderView = null;
    layoutZfbView.setOnClickListener(null);
    layoutZfbView = null;
    layoutWxView.setOnClickListener(null);
    layoutWxView = null;
    txtGoBindView.setOnClickListener(null);
    txtGoBindView = null;
    btnAdvanceView.setOnClickListener(null);
    btnAdvanceView = null;
  }
}
