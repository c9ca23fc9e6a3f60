/*
 * Connects WebActivity's five view fields to views in the layout. A debouncing listener on the
 * back image calls onViewClicked, which finishes the activity. unbind() clears all fields and that
 * listener, and it throws if it is called again.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View imgBackView;

  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once, then used both as the imgBack field and as the click target.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each required lookup throws, naming the field, if the id is missing or the view's type does
    // not match.
    target.txtTittle = Utils.findRequiredViewAsType(source, R.id.txt_tittle, "field 'txtTittle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.layoutP = Utils.findRequiredViewAsType(source, R.id.layout_p, "field 'layoutP'", LinearLayout.class);
    target.imgLoad = Utils.findRequiredViewAsType(source, R.id.img_load, "field 'imgLoad'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTittle = null;
    target.webView = null;
    target.layoutP = null;
    target.imgLoad = null;

    // Detaching the listener releases the activity reference held by the anonymous listener.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
