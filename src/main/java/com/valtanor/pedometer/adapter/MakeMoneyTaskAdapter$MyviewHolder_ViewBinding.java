/*
 * Connects a MakeMoneyTaskAdapter.MyviewHolder to the views of one task row. The constructor finds
 * each required view in the source view by id and stores it in the matching holder field, and
 * unbind drops those references again. A binding serves one holder, and unbind may run only once.
 */
package com.valtanor.pedometer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;

public class MakeMoneyTaskAdapter$MyviewHolder_ViewBinding implements Unbinder {
    private MakeMoneyTaskAdapter.MyviewHolder target;

    public MakeMoneyTaskAdapter$MyviewHolder_ViewBinding(MakeMoneyTaskAdapter.MyviewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from the row or the view has another
        // type; the quoted field description goes into that error message.
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.txtTittle = Utils.findRequiredViewAsType(source, R.id.txt_tittle, "field 'txtTittle'", TextView.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", TextView.class);
        target.btnLitener = Utils.findRequiredViewAsType(source, R.id.btn_litener, "field 'btnLitener'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MakeMoneyTaskAdapter.MyviewHolder target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIcon = null;
        target.txtTittle = null;
        target.txtContent = null;
        target.viewLine = null;
        target.txtCoin = null;
        target.btnLitener = null;
        target.layout = null;
    }
}
