/*
 * Binds the views of an AnswerActivity layout to the activity's fields and routes clicks on the
 * back image and the four answer options A to D into its single onViewClicked method. The
 * constructor looks up each required view under the given root and casts it to the field's type.
 * It also keeps the clickable views in its own fields so that unbind can later detach their
 * listeners. Unbind must follow binding and run once; it clears the activity fields first, then
 * removes each kept listener.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.MyFrameLayout;

public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses the null value to detect a
   * repeated call.
   */
  private AnswerActivity target;

  private View imgBackView;

  private View txtAView;

  private View txtBView;

  private View txtCView;

  private View txtDView;

  /**
   * With no root given, the search runs from the activity window's decor view, so the content view
   * must already be set.
   */
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    // The view is required: a layout without this id fails here, and the description names both
    // the field and the click method for that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debounced listener forwards the clicked view itself, so onViewClicked can tell the back
    // image and the four options apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast; no reference to them is kept
    // here, because there is no listener to remove later.
    target.txtClickAdv = Utils.findRequiredViewAsType(source, R.id.txt_click_adv, "field 'txtClickAdv'", TextView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", MyFrameLayout.class);
    target.txtNoty = Utils.findRequiredViewAsType(source, R.id.txt_noty, "field 'txtNoty'", TextView.class);
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_a, "field 'txtA' and method 'onViewClicked'");
    target.txtA = Utils.castView(view, R.id.txt_a, "field 'txtA'", TextView.class);
    txtAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_b, "field 'txtB' and method 'onViewClicked'");
    target.txtB = Utils.castView(view, R.id.txt_b, "field 'txtB'", TextView.class);
    txtBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_c, "field 'txtC' and method 'onViewClicked'");
    target.txtC = Utils.castView(view, R.id.txt_c, "field 'txtC'", TextView.class);
    txtCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_d, "field 'txtD' and method 'onViewClicked'");
    target.txtD = Utils.castView(view, R.id.txt_d, "field 'txtD'", TextView.class);
    txtDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutQuestion = Utils.findRequiredViewAsType(source, R.id.layout_question, "field 'layoutQuestion'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtClickAdv = null;
    target.layoutAd = null;
    target.txtNoty = null;
    target.txtQuestion = null;
    target.txtA = null;
    target.txtB = null;
    target.txtC = null;
    target.txtD = null;
    target.layoutQuestion = null;
    target.layout2 = null;

    // Listeners are removed through the kept views, not through the activity fields, because those
    // fields are already null at this point.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtAView.setOnClickListener(null);
    txtAView = null;
    txtBView.setOnClickListener(null);
    txtBView = null;
    txtCView.setOnClickListener(null);
    txtCView = null;
    txtDView.setOnClickListener(null);
    txtDView = null;
  }
}
