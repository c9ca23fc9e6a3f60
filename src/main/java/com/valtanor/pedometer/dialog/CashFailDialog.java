/*
 * Shows a titleless dialog with the failure reason given by the caller. A null or empty reason
 * keeps the text from the layout, and the confirm button only dismisses the dialog.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valtanor.pedometer.R;

/**
 * 提现失败的提示, 显示服务器返回的原因.
 */
public class CashFailDialog extends Dialog {
    private String msg;

    public CashFailDialog(Context context, String msg) {
        super(context, R.style.Dialog);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because Android rejects
        // window features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cash_fail);
        TextView txtMsg = findViewById(R.id.txt_msg);
        if (!TextUtils.isEmpty(msg)) txtMsg.setText(msg);
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
