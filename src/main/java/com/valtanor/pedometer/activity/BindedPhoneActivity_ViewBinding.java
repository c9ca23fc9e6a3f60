/*
 * Connects BindedPhoneActivity's annotated fields and its click handler to the views of its
 * layout, and undoes that on unbind. The constructor looks up each view by id and assigns it to
 * the activity's field. For the four clickable views it installs a debouncing listener that
 * forwards to onViewClicked and keeps the view in a field. unbind later uses those fields to
 * remove the listeners and clears every reference.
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

public class BindedPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private BindedPhoneActivity target;

  /**
   * These four fields hold the clickable views in the order bound below (back, upload,
   * verification, bind) so unbind can detach their listeners.
   */
  private View view7f07015d;

  private View view7f0700c4;

  private View view7f0700c6;

  private View view7f0700a9;

  public BindedPhoneActivity_ViewBinding(BindedPhoneActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BindedPhoneActivity_ViewBinding(final BindedPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the id is missing or the view has
    // the wrong type, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f07015d = view;
    // The debouncing listener drops rapid repeat clicks; every button forwards to the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onViewClicked'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", TextView.class);
    view7f0700c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPsd = Utils.findRequiredViewAsType(source, R.id.edit_psd, "field 'editPsd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btnVerification' and method 'onViewClicked'");
    target.btnVerification = Utils.castView(view, R.id.btn_verification, "field 'btnVerification'", TextView.class);
    view7f0700c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", TextView.class);
    view7f0700a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutUpload = Utils.findRequiredViewAsType(source, R.id.layout_upload, "field 'layoutUpload'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindedPhoneActivity target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtPhone = null;
    target.btnUpload = null;
    target.editPsd = null;
    target.btnVerification = null;
    target.btnBind = null;
    target.layoutUpload = null;

    // Removing the listeners drops the anonymous classes' reference to the activity along with the
    // view references.
    view7f07015d.setOnClickListener(null);
    view7f07015d = null;
    view7f0700c4.setOnClickListener(null);
    view7f0700c4 = null;
    view7f0700c6.setOnClickListener(null);
    view7f0700c6 = null;
    view7f0700a9.setOnClickListener(null);
    view7f0700a9 = null;
  }
}
