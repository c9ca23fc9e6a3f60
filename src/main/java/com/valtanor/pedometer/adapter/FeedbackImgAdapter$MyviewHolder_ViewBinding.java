/*
 * Binds a FeedbackImgAdapter.MyviewHolder to its item view. The constructor looks up the image and
 * its delete button by id, and unbind clears both fields.
 */
package com.valtanor.pedometer.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class FeedbackImgAdapter$MyviewHolder_ViewBinding implements Unbinder {
  private FeedbackImgAdapter.MyviewHolder target;

  public FeedbackImgAdapter$MyviewHolder_ViewBinding(FeedbackImgAdapter.MyviewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedbackImgAdapter.MyviewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.imgDelete = null;
  }
}
