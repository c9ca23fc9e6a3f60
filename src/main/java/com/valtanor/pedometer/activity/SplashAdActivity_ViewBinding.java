/*
 * Binds SplashAdActivity's container, skip text and coin prompt views from its layout, and sends
 * clicks on the container and skip text to onViewClicked. unbind clears those fields and
 * listeners, and it throws if called a second time.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class SplashAdActivity_ViewBinding implements Unbinder {
  private SplashAdActivity target;

  private View splashContainerView;
  private View txtTimeView;

  public SplashAdActivity_ViewBinding(SplashAdActivity target) {
    // The decor view is the search root, so binding needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public SplashAdActivity_ViewBinding(final SplashAdActivity target, View source) {
    this.target = target;

    View view;
    // The container also gets a click listener, although onViewClicked acts only on the skip text.
    view = Utils.findRequiredView(source, R.id.splash_container, "field 'mSplashContainer' and method 'onViewClicked'");
    target.mSplashContainer = Utils.castView(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    splashContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_time, "field 'txtTime' and method 'onViewClicked'");
    target.txtTime = Utils.castView(view, R.id.txt_time, "field 'txtTime'", TextView.class);
    txtTimeView = view;
    // The listener is debounced, so rapid repeat taps on the skip text are dropped before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The coin prompt is only shown and hidden, so it is bound without a listener.
    target.txtClickAdv = Utils.findRequiredViewAsType(source, R.id.txt_click_adv, "field 'txtClickAdv'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.txtTime = null;
    target.txtClickAdv = null;

    // Removing the listeners drops the reference to the activity that the anonymous listener
    // classes hold.
    splashContainerView.setOnClickListener(null);
    splashContainerView = null;
    txtTimeView.setOnClickListener(null);
    txtTimeView = null;
  }
}
