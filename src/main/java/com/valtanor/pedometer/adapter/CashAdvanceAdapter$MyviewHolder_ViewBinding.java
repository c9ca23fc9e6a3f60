/*
 * Binds a CashAdvanceAdapter.MyviewHolder to its item view. The constructor finds the background
 * layout, money text and coin text in source by id and stores them on the holder. unbind releases
 * them.
 */
package com.valtanor.pedometer.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class CashAdvanceAdapter$MyviewHolder_ViewBinding implements Unbinder {
  private CashAdvanceAdapter.MyviewHolder target;

  public CashAdvanceAdapter$MyviewHolder_ViewBinding(CashAdvanceAdapter.MyviewHolder target,
      View source) {
    this.target = target;

    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", RelativeLayout.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", TextView.class);
  }

  @Override
  public void unbind() {
    CashAdvanceAdapter.MyviewHolder target = this.target;
    // target is cleared before the fields, so calling unbind twice throws rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBg = null;
    target.txtMoney = null;
    target.txtCoin = null;
  }
}
