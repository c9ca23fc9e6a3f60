/*
 * Binds the views of a WalkFragment layout into the fragment's fields and routes clicks on six of
 * them to WalkFragment.onViewClicked; unbind reverses both. The constructor looks up every listed
 * id under the source view and fails through Utils.findRequired* when an id is missing or has the
 * wrong type, so the layout must contain every id used here. The six clickable views are also kept
 * in fields of their own, so unbind can still detach their listeners after the fragment's fields
 * have been cleared. unbind may run only once.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.valtanor.pedometer.weight.CoinView;
import com.valtanor.pedometer.weight.CustomScrollView;
import com.valtanor.pedometer.weight.MyFrameLayout;
import com.valtanor.pedometer.weight.RunNumView;
import com.valtanor.pedometer.weight.ViewPagerForScrollView;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class WalkFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is also how a second unbind is
   * detected.
   */
  private WalkFragment target;

  /**
   * Clickable views are held apart from the fragment's fields so that unbind can still reach them
   * to remove listeners once target's fields are null.
   */
  private View clickViewTxtGetcoin;
  private View clickViewImgTop;
  private View clickViewImgInvite;
  private View clickViewLayoutRead;
  private View clickViewTxtSign;
  private View clickViewCoinView3;

  /**
   * Must run on the UI thread, with source being the fragment's inflated root; every id is
   * searched for in source's hierarchy.
   */
  @UiThread
  public WalkFragment_ViewBinding(final WalkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class. The string is
    // only the description used in the error raised when the view is missing or of another type.
    target.viewFlliper = Utils.findRequiredViewAsType(source, R.id.view_flliper, "field 'viewFlliper'", ViewFlipper.class);
    // For clickable views the plain view is found first, so the same instance can be both cast
    // into the field and given a click listener.
    view = Utils.findRequiredView(source, R.id.txt_getcoin, "field 'txtGetcoin' and method 'onViewClicked'");
    target.txtGetcoin = Utils.castView(view, R.id.txt_getcoin, "field 'txtGetcoin'", TextView.class);
    clickViewTxtGetcoin = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread has
    // handled the current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart, for example by id.
        target.onViewClicked(clicked);
      }
    });
    target.magicIndicatorCharts = Utils.findRequiredViewAsType(source, R.id.magic_indicator_charts, "field 'magicIndicatorCharts'", MagicIndicator.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPagerForScrollView.class);
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_read, "field 'layoutRead' and method 'onViewClicked'");
    target.layoutRead = Utils.castView(view, R.id.layout_read, "field 'layoutRead'", LinearLayout.class);
    clickViewLayoutRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_top, "field 'imgTop' and method 'onViewClicked'");
    target.imgTop = Utils.castView(view, R.id.img_top, "field 'imgTop'", ImageView.class);
    clickViewImgTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_invite, "field 'imgInvite' and method 'onViewClicked'");
    target.imgInvite = Utils.castView(view, R.id.img_invite, "field 'imgInvite'", ImageView.class);
    clickViewImgInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
    target.listSignDay = Utils.findRequiredViewAsType(source, R.id.list_sign_day, "field 'listSignDay'", RecyclerView.class);
    target.txtSignDay = Utils.findRequiredViewAsType(source, R.id.txt_sign_day, "field 'txtSignDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_sign, "field 'txtSign' and method 'onViewClicked'");
    target.txtSign = Utils.castView(view, R.id.txt_sign, "field 'txtSign'", TextView.class);
    clickViewTxtSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutTopAd = Utils.findRequiredViewAsType(source, R.id.layout_top_ad, "field 'layoutTopAd'", LinearLayout.class);
    target.coinView1 = Utils.findRequiredViewAsType(source, R.id.coin_view1, "field 'coinView1'", CoinView.class);
    target.coinView2 = Utils.findRequiredViewAsType(source, R.id.coin_view2, "field 'coinView2'", CoinView.class);
    view = Utils.findRequiredView(source, R.id.coin_view3, "field 'coinView3' and method 'onViewClicked'");
    target.coinView3 = Utils.castView(view, R.id.coin_view3, "field 'coinView3'", CoinView.class);
    clickViewCoinView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.coinView4 = Utils.findRequiredViewAsType(source, R.id.coin_view4, "field 'coinView4'", CoinView.class);
    target.txtNotyStep = Utils.findRequiredViewAsType(source, R.id.txt_noty_step, "field 'txtNotyStep'", TextView.class);
    target.txtNextStep = Utils.findRequiredViewAsType(source, R.id.txt_next_step, "field 'txtNextStep'", TextView.class);
    // Field names differ from ids here: mContainer is bound to layout_ad1 and mContainer2 to
    // layout_ad2.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_ad1, "field 'mContainer'", MyFrameLayout.class);
    target.mContainer2 = Utils.findRequiredViewAsType(source, R.id.layout_ad2, "field 'mContainer2'", MyFrameLayout.class);
    target.txtClickAdv2 = Utils.findRequiredViewAsType(source, R.id.txt_click_adv2, "field 'txtClickAdv2'", TextView.class);
    target.txtClickAdv = Utils.findRequiredViewAsType(source, R.id.txt_click_adv, "field 'txtClickAdv'", TextView.class);
    target.viewRun = Utils.findRequiredViewAsType(source, R.id.view_run, "field 'viewRun'", RunNumView.class);
    // viewTop is kept as a plain View, so no type check is made for it.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target into a local lets the fragment's fields be cleared through it after
    // this.target is nulled.
    WalkFragment target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlliper = null;
    target.txtGetcoin = null;
    target.magicIndicatorCharts = null;
    target.viewPage = null;
    target.swip = null;
    target.layoutRead = null;
    target.imgTop = null;
    target.imgInvite = null;
    target.scrollView = null;
    target.listSignDay = null;
    target.txtSignDay = null;
    target.txtSign = null;
    target.layoutTopAd = null;
    target.coinView1 = null;
    target.coinView2 = null;
    target.coinView3 = null;
    target.coinView4 = null;
    target.txtNotyStep = null;
    target.txtNextStep = null;
    target.mContainer = null;
    target.mContainer2 = null;
    target.txtClickAdv2 = null;
    target.txtClickAdv = null;
    target.viewRun = null;
    target.viewTop = null;

    // Listeners are removed so that the views no longer hold listener objects that keep a
    // reference to the fragment.
    clickViewTxtGetcoin.setOnClickListener(null);
    clickViewTxtGetcoin = null;
    clickViewImgTop.setOnClickListener(null);
    clickViewImgTop = null;
    clickViewImgInvite.setOnClickListener(null);
    clickViewImgInvite = null;
    clickViewLayoutRead.setOnClickListener(null);
    clickViewLayoutRead = null;
    clickViewTxtSign.setOnClickListener(null);
    clickViewTxtSign = null;
    clickViewCoinView3.setOnClickListener(null);
    clickViewCoinView3 = null;
  }
}
