/*
 * Fills VedioFragment's coin ring, counter text and reward text fields from the given root view;
 * each lookup fails if its view is missing or of another type.
 */
package com.valtanor.pedometer.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.weight.VedioCoinView;

public class VedioFragment_ViewBinding implements Unbinder {
    private VedioFragment target;

    public VedioFragment_ViewBinding(VedioFragment target, View source) {
        this.target = target;

        target.vedioCoinView = Utils.findRequiredViewAsType(source, R.id.vedio_coin_view, "field 'vedioCoinView'", VedioCoinView.class);
        target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
        target.txtCoin = Utils.findRequiredViewAsType(source, R.id.txt_coin, "field 'txtCoin'", TextView.class);
    }

    @Override
    public void unbind() {
        VedioFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind throw; the fragment's three view fields are
        // then cleared.
        this.target = null;

        target.vedioCoinView = null;
        target.txtNum = null;
        target.txtCoin = null;
    }
}
