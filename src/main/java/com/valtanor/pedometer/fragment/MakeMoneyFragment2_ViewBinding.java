/*
 * Binds twenty views of a MakeMoneyFragment2 layout to that fragment's fields, so the fragment can
 * use them without doing its own lookups. No click handling is set up here. Construction performs
 * the lookups, and unbind() reverses them by nulling every field. After that the binding is spent,
 * and a further unbind throws.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.ItemTaskView;
import com.valtanor.pedometer.weight.MyFrameLayout;

public class MakeMoneyFragment2_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; null once unbind() has run.
   */
  private MakeMoneyFragment2 target;

  /**
   * Each required lookup throws if the id is absent from the source hierarchy or the found view is
   * not of the stated class, and the quoted description names the field in the message.
   */
  @UiThread
  public MakeMoneyFragment2_ViewBinding(MakeMoneyFragment2 target, View source) {
    this.target = target;

    // Eleven entries are ItemTaskView instances, so the layout must declare those ids with that
    // view class.
    target.viewRead = Utils.findRequiredViewAsType(source, R.id.view_read, "field 'viewRead'", ItemTaskView.class);
    target.viewLucky = Utils.findRequiredViewAsType(source, R.id.view_lucky, "field 'viewLucky'", ItemTaskView.class);
    target.viewShake = Utils.findRequiredViewAsType(source, R.id.view_shake, "field 'viewShake'", ItemTaskView.class);
    target.viewAnswer = Utils.findRequiredViewAsType(source, R.id.view_answer, "field 'viewAnswer'", ItemTaskView.class);
    target.viewYesterdayStep = Utils.findRequiredViewAsType(source, R.id.view_yesterday_step, "field 'viewYesterdayStep'", ItemTaskView.class);
    target.viewYesterdayCoin = Utils.findRequiredViewAsType(source, R.id.view_yesterday_coin, "field 'viewYesterdayCoin'", ItemTaskView.class);
    target.viewVedio = Utils.findRequiredViewAsType(source, R.id.view_vedio, "field 'viewVedio'", ItemTaskView.class);
    target.viewShare = Utils.findRequiredViewAsType(source, R.id.view_share, "field 'viewShare'", ItemTaskView.class);
    target.viewPhone = Utils.findRequiredViewAsType(source, R.id.view_phone, "field 'viewPhone'", ItemTaskView.class);
    target.viewWechat = Utils.findRequiredViewAsType(source, R.id.view_wechat, "field 'viewWechat'", ItemTaskView.class);
    target.viewVedioLong = Utils.findRequiredViewAsType(source, R.id.view_vedio_long, "field 'viewVedioLong'", ItemTaskView.class);
    // viewTop is taken as a plain View with no cast, so any view type under that id is accepted.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.txtZqgl = Utils.findRequiredViewAsType(source, R.id.txt_zqgl, "field 'txtZqgl'", TextView.class);
    target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", LinearLayout.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    // layoutAd is a MyFrameLayout while layoutAd1 is a plain LinearLayout; each cast must match
    // its entry in the layout.
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", MyFrameLayout.class);
    target.txtClickAdv = Utils.findRequiredViewAsType(source, R.id.txt_click_adv, "field 'txtClickAdv'", TextView.class);
    target.layoutAd1 = Utils.findRequiredViewAsType(source, R.id.layout_ad1, "field 'layoutAd1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeMoneyFragment2 target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the fragment's hold on views from the old hierarchy; the
    // fragment must not use these fields after this point.
    target.viewRead = null;
    target.viewLucky = null;
    target.viewShake = null;
    target.viewAnswer = null;
    target.viewYesterdayStep = null;
    target.viewYesterdayCoin = null;
    target.viewVedio = null;
    target.viewShare = null;
    target.viewPhone = null;
    target.viewWechat = null;
    target.viewVedioLong = null;
    target.viewTop = null;
    target.txtZqgl = null;
    target.txtCoin = null;
    target.txtMoney = null;
    target.layoutMain = null;
    target.swip = null;
    target.layoutAd = null;
    target.txtClickAdv = null;
    target.layoutAd1 = null;
  }
}
