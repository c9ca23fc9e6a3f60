/*
 * Connects MyFriendsActivity's annotated fields to views in a layout and routes clicks on the
 * back, two tab and invite views to onViewClicked. The one-argument constructor looks views up in
 * the activity window's decor view, while the two-argument one uses any given root. Views with
 * click handlers are also kept in their own fields so unbind can detach the listeners. unbind then
 * clears every bound field and can run only once.
 */
package com.valtanor.pedometer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.miderix.modle.weight.MyListView;

public class MyFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private MyFriendsActivity target;

  private View imgBackView;

  private View txtJhView;

  private View txtWjhView;

  private View btnInvitView;

  public MyFriendsActivity_ViewBinding(MyFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFriendsActivity_ViewBinding(final MyFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Looks the view up once, then casts it to the field type and attaches the click handler. The
    // description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a click that arrives while the previous one is still being
    // dispatched. It passes the clicked view on, so onViewClicked can tell the four sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without handlers are found and type-checked in one call.
    target.txtFriends = Utils.findRequiredViewAsType(source, R.id.txt_friends, "field 'txtFriends'", TextView.class);
    target.txtFriends2 = Utils.findRequiredViewAsType(source, R.id.txt_friends2, "field 'txtFriends2'", TextView.class);
    target.txtNull = Utils.findRequiredViewAsType(source, R.id.txt_null, "field 'txtNull'", TextView.class);
    target.listFriends = Utils.findRequiredViewAsType(source, R.id.list_friends, "field 'listFriends'", MyListView.class);
    target.txtTotal1 = Utils.findRequiredViewAsType(source, R.id.txt_total1, "field 'txtTotal1'", TextView.class);
    target.txtTotal2 = Utils.findRequiredViewAsType(source, R.id.txt_total2, "field 'txtTotal2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_jh, "field 'txtJh' and method 'onViewClicked'");
    target.txtJh = Utils.castView(view, R.id.txt_jh, "field 'txtJh'", TextView.class);
    txtJhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_wjh, "field 'txtWjh' and method 'onViewClicked'");
    target.txtWjh = Utils.castView(view, R.id.txt_wjh, "field 'txtWjh'", TextView.class);
    txtWjhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view1 and view2 stay plain View with no cast; the activity uses them as tab underline
    // markers.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    view = Utils.findRequiredView(source, R.id.btn_invit, "field 'btnInvit' and method 'onViewClicked'");
    target.btnInvit = Utils.castView(view, R.id.btn_invit, "field 'btnInvit'", TextView.class);
    btnInvitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swip = Utils.findRequiredViewAsType(source, R.id.swip, "field 'swip'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MyFriendsActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtFriends = null;
    target.txtFriends2 = null;
    target.txtNull = null;
    target.listFriends = null;
    target.txtTotal1 = null;
    target.txtTotal2 = null;
    target.txtJh = null;
    target.txtWjh = null;
    target.view1 = null;
    target.view2 = null;
    target.btnInvit = null;
    target.swip = null;
    target.scrollView = null;

    // Listeners are detached from the kept views so they no longer hold a reference to the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtJhView.setOnClickListener(null);
    txtJhView = null;
    txtWjhView.setOnClickListener(null);
    txtWjhView = null;
    btnInvitView.setOnClickListener(null);
    btnInvitView = null;
  }
}
