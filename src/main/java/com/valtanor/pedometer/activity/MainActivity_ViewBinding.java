/*
 * Binds MainActivity's views to its fields by id, with the five tab areas (run, game, money,
 * person, vedio) forwarding clicks to onViewClicked. Each tab's icon and label are bound before
 * its clickable container. unbind clears every field and listener; it can run once, and a second
 * call throws.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

/**
 * The five container views are kept so that unbind can remove their listeners.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View layoutRunView;

  private View layoutGameView;

  private View layoutMoneyView;

  private View layoutPersonView;

  private View layoutVedioView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the decor view, so the whole window is in scope.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not an ImageView, so any
    // layout mismatch surfaces while binding.
    target.imgRun = Utils.findRequiredViewAsType(source, R.id.img_run, "field 'imgRun'", ImageView.class);
    target.txtRun = Utils.findRequiredViewAsType(source, R.id.txt_run, "field 'txtRun'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_run, "field 'layoutRun' and method 'onViewClicked'");
    target.layoutRun = Utils.castView(view, R.id.layout_run, "field 'layoutRun'", LinearLayout.class);
    layoutRunView = view;
    // The debounced listener drops a second tap that arrives before the first is handled, then
    // hands the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGame = Utils.findRequiredViewAsType(source, R.id.img_game, "field 'imgGame'", ImageView.class);
    target.txtGame = Utils.findRequiredViewAsType(source, R.id.txt_game, "field 'txtGame'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_game, "field 'layoutGame' and method 'onViewClicked'");
    // layoutGame is cast to RelativeLayout while the other tabs are LinearLayout. castView throws
    // if the layout's actual type differs.
    target.layoutGame = Utils.castView(view, R.id.layout_game, "field 'layoutGame'", RelativeLayout.class);
    layoutGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMoney = Utils.findRequiredViewAsType(source, R.id.img_money, "field 'imgMoney'", ImageView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_money, "field 'layoutMoney' and method 'onViewClicked'");
    target.layoutMoney = Utils.castView(view, R.id.layout_money, "field 'layoutMoney'", LinearLayout.class);
    layoutMoneyView = view;
    // The money tab forwards to the same onViewClicked, which tells the tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgPerson = Utils.findRequiredViewAsType(source, R.id.img_person, "field 'imgPerson'", ImageView.class);
    target.txtPerson = Utils.findRequiredViewAsType(source, R.id.txt_person, "field 'txtPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_person, "field 'layoutPerson' and method 'onViewClicked'");
    target.layoutPerson = Utils.castView(view, R.id.layout_person, "field 'layoutPerson'", LinearLayout.class);
    layoutPersonView = view;
    // The person tab, like the others, fetches the View untyped first so one reference can be cast
    // into the field and given the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgVedio = Utils.findRequiredViewAsType(source, R.id.img_vedio, "field 'imgVedio'", ImageView.class);
    target.txtVedio = Utils.findRequiredViewAsType(source, R.id.txt_vedio, "field 'txtVedio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_vedio, "field 'layoutVedio' and method 'onViewClicked'");
    // The last tab binds the same way. Its stored reference, layoutVedioView, is what lets unbind
    // detach this listener.
    target.layoutVedio = Utils.castView(view, R.id.layout_vedio, "field 'layoutVedio'", LinearLayout.class);
    layoutVedioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // contentLayout and imgLoad are only bound; they take no clicks here.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", FrameLayout.class);
    target.imgLoad = Utils.findRequiredViewAsType(source, R.id.img_load, "field 'imgLoad'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset to null, including the tab icons and
    // labels.
    target.imgRun = null;
    target.txtRun = null;
    target.layoutRun = null;
    target.imgGame = null;
    target.txtGame = null;
    target.layoutGame = null;
    target.imgMoney = null;
    target.txtMoney = null;
    target.layoutMoney = null;
    target.imgPerson = null;
    target.txtPerson = null;
    target.layoutPerson = null;
    target.imgVedio = null;
    target.txtVedio = null;
    target.layoutVedio = null;
    target.contentLayout = null;
    target.imgLoad = null;

    // Each of the five stored views has its listener removed and is then dropped, leaving this
    // object holding no views.
    layoutRunView.setOnClickListener(null);
    layoutRunView = null;
    layoutGameView.setOnClickListener(null);
    layoutGameView = null;
    layoutMoneyView.setOnClickListener(null);
    layoutMoneyView = null;
    layoutPersonView.setOnClickListener(null);
    layoutPersonView = null;
    layoutVedioView.setOnClickListener(null);
    layoutVedioView = null;
  }
}
