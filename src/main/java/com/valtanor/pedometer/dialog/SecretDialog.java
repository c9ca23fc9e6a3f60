/*
 * Shows a full-screen consent dialog whose two text links and two buttons each report a fixed code
 * to the SecretCallBack passed to the constructor. Only the code-4 button also dismisses the
 * dialog, so after the other three it stays open for the caller to handle. A touch outside never
 * closes it.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtanor.pedometer.R;

public class SecretDialog extends Dialog {
  private Context context;
  private Window dialogWindow;

  private SecretCallBack secretCallBack;
  /**
   * secretCallBack is called without a null check on every click, so it must be non-null.
   */
  public SecretDialog(Context context, SecretCallBack secretCallBack) {
    super(context, R.style.Dialog);
    this.context = context;
    this.secretCallBack=secretCallBack;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCanceledOnTouchOutside(false);
    setContentView(R.layout.dialog_secret);
    dialogWindow = getWindow();
    setWindow();
    txt_yhxy = findViewById(R.id.txt_yhxy);
    txt_yszc = findViewById(R.id.txt_yszc);
    btn_no = findViewById(R.id.btn_no);
    btn_yes = findViewById(R.id.btn_yes);
    txt_yhxy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        secretCallBack.select(1);
      }
    });
    txt_yszc.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        secretCallBack.select(2);
      }
    });
    btn_no.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reports 3 but does not dismiss; the caller has to close the dialog or act on the
        // refusal.
        secretCallBack.select(3);
      }
    });
    btn_yes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // select(4) runs before dismiss, so the callback sees the dialog still showing.
        secretCallBack.select(4);
        dismiss();
      }
    });
  }

  private TextView txt_yhxy,txt_yszc,btn_no,btn_yes;

  /**
   * Sizes the window to the display width and the display height plus 100 px, draws under the
   * status bar, and tints the status bar with a translucent background.
   */
  private void setWindow() {
    //设置对话框大小
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    DisplayMetrics d = context.getResources().getDisplayMetrics();
    lp.width = d.widthPixels;
    lp.height = d.heightPixels + 100;
    dialogWindow.setAttributes(lp);
    View decorView = dialogWindow.getDecorView();
    int option= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    decorView.setSystemUiVisibility(option);
    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    dialogWindow.setStatusBarColor(Color.parseColor("#80000000"));
    setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
  }

  public interface SecretCallBack{
    /**
     * type values: 1 is txt_yhxy, 2 is txt_yszc, 3 is btn_no and 4 is btn_yes.
     */
    void select(int type);
  }
}
