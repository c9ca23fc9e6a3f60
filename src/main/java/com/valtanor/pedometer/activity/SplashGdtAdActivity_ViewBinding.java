/*
 * Connects SplashGdtAdActivity's three view fields to views in the layout. Clicks on the splash
 * container and the countdown label both go to onViewClicked through debouncing listeners.
 * unbind() clears the fields and listeners, and it throws if it is called a second time.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class SplashGdtAdActivity_ViewBinding implements Unbinder {
  private SplashGdtAdActivity target;

  private View splashContainerView;

  private View txtTimeView;

  public SplashGdtAdActivity_ViewBinding(SplashGdtAdActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SplashGdtAdActivity_ViewBinding(final SplashGdtAdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field if the id is missing from the
    // layout. The view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.splash_container, "field 'mSplashContainer' and method 'onViewClicked'");
    target.mSplashContainer = Utils.castView(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    splashContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both click targets share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.txt_time, "field 'txtTime' and method 'onViewClicked'");
    target.txtTime = Utils.castView(view, R.id.txt_time, "field 'txtTime'", TextView.class);
    txtTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtClickAdv = Utils.findRequiredViewAsType(source, R.id.txt_click_adv, "field 'txtClickAdv'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashGdtAdActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.txtTime = null;
    target.txtClickAdv = null;

    // Listeners are removed so the views no longer hold references to this binding and the
    // activity.
    splashContainerView.setOnClickListener(null);
    splashContainerView = null;
    txtTimeView.setOnClickListener(null);
    txtTimeView = null;
  }
}
