/*
 * Binds the empty-state text, the ranking list and the footer text of a MoneyChatsFragment layout
 * to that fragment's fields, and clears them again in unbind(). Every lookup throws if its id is
 * missing or the view has another class. unbind() may run only once, since a second call finds the
 * target already null and throws.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.miderix.modle.weight.MyListView;

public class MoneyChatsFragment_ViewBinding implements Unbinder {
  private MoneyChatsFragment target;

  @UiThread
  public MoneyChatsFragment_ViewBinding(MoneyChatsFragment target, View source) {
    this.target = target;

    target.txtNull = Utils.findRequiredViewAsType(source, R.id.txt_null, "field 'txtNull'", TextView.class);
    target.listMoney = Utils.findRequiredViewAsType(source, R.id.list_money, "field 'listMoney'", MyListView.class);
    target.txtLoadMore = Utils.findRequiredViewAsType(source, R.id.txt_load_more, "field 'txtLoadMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyChatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNull = null;
    target.listMoney = null;
    target.txtLoadMore = null;
  }
}
