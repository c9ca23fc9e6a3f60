/*
 * Shows an update prompt with the new version and its notes, and passes the user's choice to
 * DownCallBack. qzsj picks the mode. With "1" the update is optional: the close icon and
 * cancel-on-touch-outside are enabled only when the stored show_ad flag is true, and a tap on a
 * non-WIFI network first asks for confirmation. With any other value the dialog cannot be closed
 * from its own controls and a tap calls down() at once. Once the download starts, the caller can
 * call setProsess to turn the dialog into a progress display.
 */
package com.valtanor.pedometer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtanor.pedometer.R;
import com.miderix.modle.http.util.NetUtil;
import com.miderix.modle.util.PreferenceUtil;

/**
 * 版本更新的弹框
 *
 */
public class VersionDialog extends Dialog {
    private Context context;
    private TextView txt_version;
    private ImageView img_close;
    private TextView txt_content;
    private TextView btn_upload;
    private View view1;
    private View view2;
    private Window dialogWindow;
    private DownCallBack downCallBack;

    private String newVersion;
    private String versonContent;

    //判断是否强制升级  1可取消升级  2强制升级
    private String qzsj="2";
    /**
     * Static, so every VersionDialog instance shares one throttle timestamp.
     */
    private static long lastClickTime;
    public VersionDialog(Context context,String newVersion,String versonContent,String qzsj, DownCallBack downCallBack) {

        super(context, R.style.Dialog);
        this.context = context;
        this.downCallBack=downCallBack;
        this.newVersion=newVersion;
        this.versonContent=versonContent;
        this.qzsj=qzsj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version);
        dialogWindow = getWindow();
        setWindow();
        txt_version = findViewById(R.id.txt_version);
        txt_content = findViewById(R.id.txt_content);
        btn_upload = findViewById(R.id.btn_upload);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        img_close = findViewById(R.id.img_close);

        NetUtil.GetNetworkType(context);
        // For example, "1" with show_ad true shows the close icon and allows cancel on an outside
        // touch. "1" with show_ad false, or "2", hides the icon and blocks the outside touch.
        if (qzsj.equals("1")) {
            if(isShowAd()) {
                setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
                img_close.setVisibility(View.VISIBLE);
            }else
            {
                setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
                img_close.setVisibility(View.GONE);
            }
        } else {
            setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
            img_close.setVisibility(View.GONE);
        }
        // For example, a newVersion of "X" shows "发现新版本(X)".
        txt_version.setText("发现新版本("+newVersion+")");
        txt_content.setText(versonContent);
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick returns false within 1000 ms of the previous tap, so a quick double
                // tap calls down() only once.
                if (!isFastClick(1000)){
                    return;
                }
                if (qzsj.equals("1")) {
                    String type = NetUtil.GetNetworkType(context);
                    // Only the exact string "WIFI" skips the confirmation; any other value,
                    // including other casing, shows the alert.
                    if (type.equals("WIFI")) {
                        downCallBack.down();
                    } else {
                        // The confirm action is the negative button. Closing the alert any other
                        // way calls nothing and leaves this dialog open.
                        new AlertDialog.Builder(context)
                                .setMessage("当前为非wifi状态,将消耗您的手机流量,是否确认升级")
                                .setNegativeButton("确认升级", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        downCallBack.down();
                                    }
                                })
                                .show();//在按键响应事件中显示此对话框

                    }
                } else {
                    // Forced mode calls down() at once, whatever the network type.
                    downCallBack.down();
                }
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close() only notifies the caller; this dialog does not dismiss itself here.
                downCallBack.close();
            }
        });
    }

    /**
     * Reads views assigned in onCreate, so it must be called after the dialog is shown. It hides
     * the close icon even in optional mode, and reuses txt_content for the text: a progress of 42
     * shows "下载中42%".
     */
    public void setProsess(int progress) {
        img_close.setVisibility(View.GONE);
        txt_version.setVisibility(View.GONE);
        btn_upload.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        txt_content.setText("下载中"+progress+"%");

    }

    public interface DownCallBack {
        void down();

        void close();
    }

    /**
     * Gives the window the display width and the display height plus 100 px, lays content out
     * behind the status bar and sets a translucent status bar colour.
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

    public boolean isShowAd() {
        // Reads the boolean preference "show_ad"; in onCreate it only matters when qzsj is "1".
        return PreferenceUtil.getPrefrenceBool("show_ad",context);
    }

    /**
     * 防重复点击
     */
    public static boolean isFastClick(int MIN_CLICK_DELAY_TIME) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Allows a call when at least MIN_CLICK_DELAY_TIME ms have passed since the last one. With
        // 1000, calls at 3000 and 3500 return true and then false.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Updated on rejected calls too, so repeated fast taps keep extending the blocked window.
        lastClickTime = curClickTime;
        return flag;
    }
}
