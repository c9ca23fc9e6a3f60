/*
 * Two-button confirm dialog. The constructor only stores the texts and the callback, and onCreate
 * inflates the layout, sets the texts and wires the buttons. Each button reports its side through
 * SelectCallBack.where and then dismisses the dialog. Only the right button is throttled through
 * isFastClick, whose static lastClickTime is shared by every NotifyDialog.
 */
package com.miderix.modle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miderix.modle.R;

public class NotifyDialog extends Dialog {

    private TextView txt_msg, txt_left, txt_right;
    private String content, left, right;
    private SelectCallBack selectCallBack;

    public NotifyDialog(Context context, String content, String left, String right, SelectCallBack selectCallBack) {
        super(context, R.style.Dialog);
        this.content = content;
        this.left = left;
        this.right = right;
        this.selectCallBack = selectCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notity_all);
        txt_msg = (TextView) findViewById(R.id.txt_msg);
        txt_left = (TextView) findViewById(R.id.txt_left);
        txt_right = (TextView) findViewById(R.id.txt_right);

        txt_msg.setText(content);
        txt_left.setText(left);
        txt_right.setText(right);

        txt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left taps are never throttled and always report (true, false).
                selectCallBack.where(true, false);
                dismiss();
            }
        });

        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A right tap within 1000 ms of the previous isFastClick call, from any
                // NotifyDialog, is ignored and leaves the dialog open.
                if (!isFastClick(1000)) {
                    return;
                }
                selectCallBack.where(false, true);
                dismiss();
            }
        });

    }

    /**
     * Parameters run msg, right, left, unlike the constructor's left-then-right order. The views
     * are assigned only in onCreate, so calling this before the dialog is created throws a
     * NullPointerException.
     */
    public void setTextColor(int msg, int right, int left) {
        txt_msg.setTextColor(msg);
        txt_left.setTextColor(left);
        txt_right.setTextColor(right);
    }

    private static long lastClickTime;

    // Returns true when at least the given interval has passed since the previous call
    public static boolean isFastClick(int FAST_CLICK_TIME) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD >= FAST_CLICK_TIME) {
            return true;
        } else {
            return false;
        }
    }

    public interface SelectCallBack {
        void where(boolean leftClick, boolean rightclick);
    }
}
