/*
 * Binds the views of a GameFragment layout to that fragment's fields. Clicks on the four game rows
 * and on the detail text all go to its one onViewClicked(View) handler. The constructor looks up
 * each required view in the source hierarchy, casts it and stores it in the target. For each
 * clickable view it also installs a debouncing listener and keeps the view in a private field.
 * unbind() can run once after construction: it clears the target's view fields and detaches those
 * listeners, and a second call throws.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.MyFrameLayout;

public class GameFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind() sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private GameFragment target;

  /**
   * Each clickable view is kept only so unbind() can remove the listener installed on it.
   */
  private View clickViewLayoutGame1;


  private View clickViewLayoutGame2;


  private View clickViewLayoutGame3;


  private View clickViewLayoutGame4;


  private View clickViewTxtDetail;


  /**
   * Every lookup is required: if an id is missing from the source layout or the found view has
   * another class, the lookup throws and the quoted text names the field, so the layout and the
   * fragment's fields must change together.
   */
  @UiThread
  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_game1, "field 'layoutGame1' and method 'onViewClicked'");
    target.layoutGame1 = Utils.castView(view, R.id.layout_game1, "field 'layoutGame1'", LinearLayout.class);
    clickViewLayoutGame1 = view;
    // One handler serves all five clickable views, so onViewClicked has to tell them apart by the
    // clicked view's id; the debouncing listener ignores a click that comes before the main thread
    // has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_game2, "field 'layoutGame2' and method 'onViewClicked'");
    target.layoutGame2 = Utils.castView(view, R.id.layout_game2, "field 'layoutGame2'", LinearLayout.class);
    clickViewLayoutGame2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_game3, "field 'layoutGame3' and method 'onViewClicked'");
    target.layoutGame3 = Utils.castView(view, R.id.layout_game3, "field 'layoutGame3'", LinearLayout.class);
    clickViewLayoutGame3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_game4, "field 'layoutGame4' and method 'onViewClicked'");
    target.layoutGame4 = Utils.castView(view, R.id.layout_game4, "field 'layoutGame4'", LinearLayout.class);
    clickViewLayoutGame4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // txtCoin, img1, layoutAd, txtClickAdv and swip get no click handling and are found and cast
    // in one typed lookup.
    target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_detail, "field 'txtDetail' and method 'onViewClicked'");
    target.txtDetail = Utils.castView(view, R.id.txt_detail, "field 'txtDetail'", TextView.class);
    clickViewTxtDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", MyFrameLayout.class);
    target.txtClickAdv = Utils.findRequiredViewAsType(source, R.id.txt_click_adv, "field 'txtClickAdv'", TextView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.target;
    // Stops a second unbind here, before it would reach the already cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a discarded hierarchy.
    target.layoutGame1 = null;
    target.layoutGame2 = null;
    target.layoutGame3 = null;
    target.layoutGame4 = null;
    target.txtCoin = null;
    target.txtDetail = null;
    target.img1 = null;
    target.layoutAd = null;
    target.txtClickAdv = null;
    target.swip = null;

    // Each anonymous listener captures the fragment, so leaving it attached would keep the
    // fragment reachable from its old views.
    clickViewLayoutGame1.setOnClickListener(null);
    clickViewLayoutGame1 = null;
    clickViewLayoutGame2.setOnClickListener(null);
    clickViewLayoutGame2 = null;
    clickViewLayoutGame3.setOnClickListener(null);
    clickViewLayoutGame3 = null;
    clickViewLayoutGame4.setOnClickListener(null);
    clickViewLayoutGame4 = null;
    clickViewTxtDetail.setOnClickListener(null);
    clickViewTxtDetail = null;
  }
}
