/*
 * Shows a full-screen share-choice dialog and reports which control was tapped through
 * DialogCallBack.where. The back button reports 0, layout_share_wx reports 1 and layout_share_wxs
 * reports 2. None of these handlers dismisses the dialog, so the caller decides what each code
 * does, including closing it.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtanor.pedometer.R;

public class IsShareDialog extends Dialog {
    private Context context;
    private Window dialogWindow;
    LinearLayout layout_share_wx,layout_share_wxs;
    ImageView btn_back;
    private DialogCallBack dialogCallBack;

    /**
     * dialogCallBack must be non-null, because every click handler calls it without a check.
     */
    public IsShareDialog(Context context,DialogCallBack dialogCallBack){
        super(context, R.style.No_bg_Dialog);
        this.context = context;
        this.dialogCallBack=dialogCallBack;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_is);
        dialogWindow = getWindow();
        setWindow();
        btn_back=findViewById(R.id.btn_back);
        layout_share_wx=findViewById(R.id.layout_share_wx);
        layout_share_wxs=findViewById(R.id.layout_share_wxs);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCallBack.where(0);
            }
        });
        layout_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCallBack.where(1);
            }
        });
        layout_share_wxs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCallBack.where(2);
            }
        });
    }
    /**
     * Same full-screen sizing as the other dialogs here (screen width by screen height plus 100
     * px, laid out behind the system bars), but with an opaque black status bar. Outside taps do
     * not close it.
     */
    private void setWindow() {
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels+100;
        params.width = width;// 宽高可设置具体大小
        params.height = height;
        dialogWindow.setAttributes(params);
        dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWindow.setStatusBarColor(Color.parseColor("#FF000000"));
        setCanceledOnTouchOutside(false);
    }
    /**
     * type is 0 for back, 1 for layout_share_wx and 2 for layout_share_wxs.
     */
    public interface DialogCallBack{
        void where(int type);
    }
}
