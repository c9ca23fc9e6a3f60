/*
 * Connects LoginActivity's view fields to the views in its layout and routes taps on the five
 * clickable views to onViewClicked. The constructor looks each view up by id, assigns it to the
 * matching field and keeps a reference to every view it gave a listener. unbind later clears those
 * fields and listeners, and it may run only once.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listener from btn_verification; the next four fields do the
   * same for btn_login, txt_agreement, txt_rivacy and layout_wx.
   */
  private View view7f0700c6;

  private View view7f0700b6;

  private View view7f0704ea;

  private View view7f070533;

  private View view7f0702ce;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the activity's decor view as the root, so any view in its window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up under source and casts it to the given class; the
    // string names the field in the error raised if the view is missing or of the wrong type.
    target.txtCb = Utils.findRequiredViewAsType(source, R.id.txt_cb, "field 'txtCb'", CheckBox.class);
    target.txtNoty = Utils.findRequiredViewAsType(source, R.id.txt_noty, "field 'txtNoty'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPsd = Utils.findRequiredViewAsType(source, R.id.edit_psd, "field 'editPsd'", EditText.class);
    // Views with both a field and a click handler are found, cast, stored in their view7f field,
    // then given a DebouncingOnClickListener that passes the tapped view to onViewClicked, which
    // switches on its id.
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btnVerification' and method 'onViewClicked'");
    target.btnVerification = Utils.castView(view, R.id.btn_verification, "field 'btnVerification'", TextView.class);
    view7f0700c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    view7f0700b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_agreement, "field 'txtAgreement' and method 'onViewClicked'");
    target.txtAgreement = Utils.castView(view, R.id.txt_agreement, "field 'txtAgreement'", TextView.class);
    view7f0704ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_rivacy, "field 'txtRivacy' and method 'onViewClicked'");
    target.txtRivacy = Utils.castView(view, R.id.txt_rivacy, "field 'txtRivacy'", TextView.class);
    view7f070533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wx, "field 'layoutWx' and method 'onViewClicked'");
    target.layoutWx = Utils.castView(view, R.id.layout_wx, "field 'layoutWx'", LinearLayout.class);
    view7f0702ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCb = null;
    target.txtNoty = null;
    target.editPhone = null;
    target.editPsd = null;
    target.btnVerification = null;
    target.btnLogin = null;
    target.txtAgreement = null;
    target.txtRivacy = null;
    target.layoutWx = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    view7f0700c6.setOnClickListener(null);
    view7f0700c6 = null;
    view7f0700b6.setOnClickListener(null);
    view7f0700b6 = null;
    view7f0704ea.setOnClickListener(null);
    view7f0704ea = null;
    view7f070533.setOnClickListener(null);
    view7f070533 = null;
    view7f0702ce.setOnClickListener(null);
    view7f0702ce = null;
  }
}
