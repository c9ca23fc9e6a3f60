/*
 * Binds twelve views from a root view into PersonFramentOPPO's fields and wires seven of them to
 * its onViewClicked; unbind undoes both. The constructor looks up each view by id and casts it to
 * the field's type. Clickable views are also kept in private fields so unbind can remove their
 * listeners after the fragment's fields are cleared. The constructor must run before the fragment
 * touches any bound field, and unbind may run only once.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class PersonFramentOPPO_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private PersonFramentOPPO target;

  /**
   * Kept only so unbind can detach this view's click listener; the other ClickedView fields follow
   * the same pattern.
   */
  private View imgSetClickedView;

  private View imgUserClickedView;

  private View layoutPutInviteClickedView;

  private View layoutTxClickedView;

  private View layoutJbtxClickedView;

  private View layoutTxjlClickedView;

  private View layoutWdyqmClickedView;

  /**
   * Must run on the UI thread. findRequiredView throws, with the description string naming the
   * field and method, when the id is missing from source; castView throws the same way when the
   * view has the wrong class.
   */
  @UiThread
  public PersonFramentOPPO_ViewBinding(PersonFramentOPPO target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_set, "field 'imgSet' and method 'onViewClicked'");
    target.imgSet = Utils.castView(view, R.id.img_set, "field 'imgSet'", ImageView.class);
    imgSetClickedView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // reset runs, so rapid taps reach onViewClicked once; onViewClicked then tells the seven views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    target.imgUser = Utils.castView(view, R.id.img_user, "field 'imgUser'", ImageView.class);
    imgUserClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.txtNikename = Utils.findRequiredViewAsType(source, R.id.txt_nikename, "field 'txtNikename'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_put_invite, "field 'layoutPutInvite' and method 'onViewClicked'");
    target.layoutPutInvite = Utils.castView(view, R.id.layout_put_invite, "field 'layoutPutInvite'", LinearLayout.class);
    layoutPutInviteClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtCoinNum = Utils.findRequiredViewAsType(source, R.id.txt_coin_num, "field 'txtCoinNum'", TextView.class);
    target.txtAdvance = Utils.findRequiredViewAsType(source, R.id.txt_advance, "field 'txtAdvance'", TextView.class);
    target.listBill = Utils.findRequiredViewAsType(source, R.id.list_bill, "field 'listBill'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_tx, "field 'layoutTx' and method 'onViewClicked'");
    target.layoutTx = Utils.castView(view, R.id.layout_tx, "field 'layoutTx'", RelativeLayout.class);
    layoutTxClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mContainer is bound as a plain FrameLayout, so the fragment can place the ad view into it.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.express_container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_jbtx, "field 'layoutJbtx' and method 'onViewClicked'");
    target.layoutJbtx = Utils.castView(view, R.id.layout_jbtx, "field 'layoutJbtx'", LinearLayout.class);
    layoutJbtxClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_txjl, "field 'layoutTxjl' and method 'onViewClicked'");
    target.layoutTxjl = Utils.castView(view, R.id.layout_txjl, "field 'layoutTxjl'", LinearLayout.class);
    layoutTxjlClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wdyqm, "field 'layoutWdyqm' and method 'onViewClicked'");
    target.layoutWdyqm = Utils.castView(view, R.id.layout_wdyqm, "field 'layoutWdyqm'", LinearLayout.class);
    layoutWdyqmClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is cleared on the first. The twelve
   * fragment fields are nulled first, then the seven listeners are detached and their view
   * references dropped so the views are no longer held here.
   */
  @CallSuper
  @Override
  public void unbind() {
    PersonFramentOPPO target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSet = null;
    target.imgUser = null;
    target.txtNikename = null;
    target.layoutPutInvite = null;
    target.txtCoinNum = null;
    target.txtAdvance = null;
    target.listBill = null;
    target.layoutTx = null;
    target.mContainer = null;
    target.layoutJbtx = null;
    target.layoutTxjl = null;
    target.layoutWdyqm = null;

    imgSetClickedView.setOnClickListener(null);
    imgSetClickedView = null;
    imgUserClickedView.setOnClickListener(null);
    imgUserClickedView = null;
    layoutPutInviteClickedView.setOnClickListener(null);
    layoutPutInviteClickedView = null;
    layoutTxClickedView.setOnClickListener(null);
    layoutTxClickedView = null;
    layoutJbtxClickedView.setOnClickListener(null);
    layoutJbtxClickedView = null;
    layoutTxjlClickedView.setOnClickListener(null);
    layoutTxjlClickedView = null;
    layoutWdyqmClickedView.setOnClickListener(null);
    layoutWdyqmClickedView = null;
  }
}
