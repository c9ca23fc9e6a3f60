/*
 * Shows a full-screen dialog with a coin amount and an ad loaded into layout_contener, and does
 * not close on a touch outside. onCreate sets up the window, starts the ad load and schedules the
 * close button, whose click calls dismiss. The dismiss override then destroys the ad, so the ad
 * lives only as long as the dialog. isFastClick is a static click throttle that keeps one
 * timestamp for all instances.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.ad.csj.InformationAd;
import com.valtanor.pedometer.base.BaseDataActivity;

/**
 * 不可取消的广告弹框
 *
 */
public class LuckyDownDialog2 extends Dialog {
    private Context context;
    private TextView txt_coin;
    private ImageView img_close2;
    private Window dialogWindow;
    private FrameLayout layout_contener;
    private BaseDataActivity activity;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the dialog, normally the main thread, where the view change must happen.
     */
    private Handler handler = new Handler();

    /**
     * Replaced by the constructor argument; a null argument would show as "null金币" through string
     * concatenation.
     */
    String coin="0";

    /**
     * Static, so every instance shares one throttle window; it starts at 0, so the first
     * isFastClick call returns true.
     */
    private static long lastClickTime;
    public LuckyDownDialog2(Context context, BaseDataActivity baseDataActivity, String coin) {
        super(context, R.style.Dialog);
        this.context = context;
        this.activity=baseDataActivity;
        this.coin=coin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, otherwise it throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_lucky_down2);
        setCanceledOnTouchOutside(false);
        dialogWindow = getWindow();
        // setWindow reads dialogWindow, so the assignment above must come first.
        setWindow();
        txt_coin = findViewById(R.id.txt_coin);
        layout_contener = findViewById(R.id.layout_contener);
        // Kept in a field so dismiss can destroy the same ad instance later.
        informationAd=InformationAd.getInstance(activity).loadAd(layout_contener,316,0,"945570197","4071946054435862",0);
        // The close button appears 2.5 s after the ad starts loading, whether or not it loads or
        // calls back (it keeps no listener when yestoday_act is 0). This is the only place it
        // becomes visible. Running through the handler means img_close2, assigned below, is
        // already set when this runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                img_close2.setVisibility(View.VISIBLE);
            }
        },2500);
        // Every callback is empty, so a click, a load result or a removal of the ad changes
        // nothing in this dialog.
        informationAd.setAdListener(new InformationAd.AdloadCallBack() {
            @Override
            public void clickAd() {

            }

            @Override
            public void result(boolean success) {
            }

            @Override
            public void removeAd() {

            }
        });
        img_close2 = findViewById(R.id.img_close2);
        // For example, a coin of "50" shows "50金币".
        txt_coin.setText(coin+"金币");
        img_close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the dismiss override, so the ad is destroyed as well.
                dismiss();
            }
        });
    }
    private InformationAd informationAd;
    @Override
    public void dismiss() {
        super.dismiss();
        // informationAd stays null if dismiss runs before onCreate has loaded the ad.
        if(informationAd!=null)
        {
            informationAd.destoryAd();
        }
    }

    /**
     * Gives the window the display width and the display height plus 100 px, lays content out
     * behind the status bar and colours the status bar with a translucent background.
     */
    private void setWindow() {
        //设置对话框大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        // The extra 100 px makes the window taller than the reported height, for example 1920
        // becomes 2020.
        lp.height = d.heightPixels + 100;
        dialogWindow.setAttributes(lp);
        View decorView = dialogWindow.getDecorView();
        int option= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWindow.setStatusBarColor(Color.parseColor("#80000000"));
        setCanceledOnTouchOutside(false);//点击Dialog外部区域不关闭Dialog
    }

    /**
     * 防重复点击
     */
    public static boolean isFastClick(int MIN_CLICK_DELAY_TIME) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Returns true only when at least MIN_CLICK_DELAY_TIME ms have passed since the previous
        // call. With 1000, calls at 5000 and 5400 return true and then false.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Rejected calls also move the timestamp, so a third call at 6200 returns false (800 ms
        // after 5400).
        lastClickTime = curClickTime;
        return flag;
    }
}
