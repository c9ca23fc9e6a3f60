/*
 * Single-button notice dialog. onCreate sets the message and button text, and a tap on the button
 * calls SelectCallBack.ok and then dismisses the dialog. Taps outside the dialog do not close it,
 * but the back key can still cancel it without ok being called.
 */
package com.miderix.modle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miderix.modle.R;

public class NotifyMustDialog extends Dialog {

    private TextView txt_msg, txt_right;
    private String content, right;
    private SelectCallBack selectCallBack;

    public NotifyMustDialog(Context context, String content, String right, SelectCallBack selectCallBack) {
        super(context, R.style.Dialog);
        this.content = content;
        this.right = right;
        setCanceledOnTouchOutside(false);
        this.selectCallBack = selectCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notity_must);
        txt_msg = (TextView) findViewById(R.id.txt_msg);
        txt_right = (TextView) findViewById(R.id.txt_right);

        txt_msg.setText(content);
        txt_right.setText(right);

        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectCallBack.ok();
                dismiss();
            }
        });

    }

    /**
     * The views exist only after onCreate, so calling this before the dialog is created throws a
     * NullPointerException.
     */
    public void setTextColor(int msg, int right) {
        txt_msg.setTextColor(msg);
        txt_right.setTextColor(right);
    }

    public interface SelectCallBack {
        void ok();
    }
}
