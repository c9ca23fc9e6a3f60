/*
 * Connects LoginWxActivity's layout to the activity. It looks up each view by id, stores it in the
 * activity's field and gives the four clickable views listeners that forward to onViewClicked.
 * unbind reverses this: it nulls the activity's fields and removes the listeners. It can run only
 * once, and a second call throws.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

/**
 * The view references are kept so that unbind can detach their listeners after the activity's own
 * fields have been cleared.
 */
public class LoginWxActivity_ViewBinding implements Unbinder {
  private LoginWxActivity target;

  private View imgBackView;

  private View layoutWxView;

  private View btnVerificationView;

  private View btnBindView;

  public LoginWxActivity_ViewBinding(LoginWxActivity target) {
    // Searches the whole window, through its decor view, for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public LoginWxActivity_ViewBinding(final LoginWxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source, and the description string
    // goes into that error. castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, so a double tap does not send the WeChat auth or SMS request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wx, "field 'layoutWx' and method 'onViewClicked'");
    target.layoutWx = Utils.castView(view, R.id.layout_wx, "field 'layoutWx'", LinearLayout.class);
    layoutWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutBind, editPhone and editPsd have no click handling, so only their typed lookup is
    // needed.
    target.layoutBind = Utils.findRequiredViewAsType(source, R.id.layout_bind, "field 'layoutBind'", LinearLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPsd = Utils.findRequiredViewAsType(source, R.id.edit_psd, "field 'editPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btnVerification' and method 'onViewClicked'");
    target.btnVerification = Utils.castView(view, R.id.btn_verification, "field 'btnVerification'", TextView.class);
    btnVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", TextView.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginWxActivity target = this.target;
    // target is nulled right after this check, which makes a second unbind fail here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.layoutWx = null;
    target.layoutBind = null;
    target.editPhone = null;
    target.editPsd = null;
    target.btnVerification = null;
    target.btnBind = null;

    // Listeners are removed through the stored views because the activity's fields were already
    // set to null above.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    layoutWxView.setOnClickListener(null);
    layoutWxView = null;
    btnVerificationView.setOnClickListener(null);
    btnVerificationView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
