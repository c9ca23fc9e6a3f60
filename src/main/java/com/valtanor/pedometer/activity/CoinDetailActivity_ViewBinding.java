/*
 * Binds nine views of CoinDetailActivity by id and attaches debounced click listeners to the back
 * image and the advance text, both sent to onViewClicked, which switches on the clicked view's id.
 * The two clickable views are also kept in fields so unbind can detach their listeners after it
 * sets the activity fields to null.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class CoinDetailActivity_ViewBinding implements Unbinder {
  private CoinDetailActivity target;

  /**
   * Held only so unbind can remove the click listeners once the activity's own fields are null.
   */
  private View imgBackView;
  private View txtAdvanceView;

  public CoinDetailActivity_ViewBinding(CoinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoinDetailActivity_ViewBinding(final CoinDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the plain View is also needed to attach the listener and to keep for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap does not finish the activity or start CashAdvanceActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_advance, "field 'txtAdvance' and method 'onViewClicked'");
    target.txtAdvance = Utils.castView(view, R.id.txt_advance, "field 'txtAdvance'", TextView.class);
    txtAdvanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", TextView.class);
    target.txtTodayCoin = Utils.findRequiredViewAsType(source, R.id.txt_today_coin, "field 'txtTodayCoin'", TextView.class);
    target.txtTotalCoin = Utils.findRequiredViewAsType(source, R.id.txt_total_coin, "field 'txtTotalCoin'", TextView.class);
    target.listRecorder = Utils.findRequiredViewAsType(source, R.id.list_recorder, "field 'listRecorder'", ListView.class);
    target.imgLoad = Utils.findRequiredViewAsType(source, R.id.img_load, "field 'imgLoad'", ImageView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CoinDetailActivity target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtAdvance = null;
    target.txtCoin = null;
    target.txtTodayCoin = null;
    target.txtTotalCoin = null;
    target.listRecorder = null;
    target.imgLoad = null;
    target.layoutMain = null;
    target.layout2 = null;

    // Listeners are detached after the fields are nulled; the saved view references are the only
    // way back to these views at that point.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtAdvanceView.setOnClickListener(null);
    txtAdvanceView = null;
  }
}
