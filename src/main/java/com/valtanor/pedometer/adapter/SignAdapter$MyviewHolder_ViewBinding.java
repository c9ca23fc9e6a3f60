/*
 * Binds the two TextViews of a SignAdapter.MyviewHolder from its item view and later releases
 * them.
 */
package com.valtanor.pedometer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class SignAdapter$MyviewHolder_ViewBinding implements Unbinder {
  private SignAdapter.MyviewHolder target;

  public SignAdapter$MyviewHolder_ViewBinding(SignAdapter.MyviewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.txtCoinNum = Utils.findRequiredViewAsType(source, R.id.txt_coin_num, "field 'txtCoinNum'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'txtDay'", TextView.class);
  }

  @Override
  public void unbind() {
    SignAdapter.MyviewHolder target = this.target;
    // unbind runs only once: the target is cleared right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCoinNum = null;
    target.txtDay = null;
  }
}
