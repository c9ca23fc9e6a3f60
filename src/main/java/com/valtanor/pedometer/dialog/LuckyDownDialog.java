/*
 * Shows a full-screen coin result with a feed ad beneath it. The double button hands the amount,
 * parsed as an int, to the caller and closes the dialog; the close image only closes it. A
 * runnable posted for 2.5 s later enables the double button and reveals the close image. The ad
 * listener's callbacks are all empty, so that timer alone decides when the controls appear.
 * dismiss destroys the ad.
 */
package com.valtanor.pedometer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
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

public class LuckyDownDialog extends Dialog {
    private DialogCallBack dialogCallBack;
    private Context context;
    private Window dialogWindow;
    private TextView txt_coin;
    /**
     * Replaced by the constructor and parsed with Integer.parseInt when double is tapped, so it
     * must hold decimal integer text.
     */
    String coin = "0";
    InformationAd informationAd;
    private FrameLayout layout_contener;
    private ImageView img_close2;
    private TextView btn_double;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so the
     * delayed runnable runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Static, so the click throttle is shared by every LuckyDownDialog and by any other caller of
     * isFastClick; it starts at 0, so the first call passes.
     */
    private static long lastClickTime;
    Activity activity;

    public LuckyDownDialog(Context context, Activity activity,String coin, DialogCallBack dialogCallBack) {
        super(context, R.style.Dialog);
        this.activity = activity;
        this.dialogCallBack = dialogCallBack;
        this.context = context;
        this.coin = coin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_lucky_down);
        setCanceledOnTouchOutside(false);
        dialogWindow = getWindow();
        setWindow();
        txt_coin=findViewById(R.id.txt_coin);
        btn_double=findViewById(R.id.btn_double);
        layout_contener = findViewById(R.id.layout_contener);
        img_close2 = findViewById(R.id.img_close2);


        txt_coin.setText(coin + "金币");
        btn_double.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With taps at 5000 ms and 5600 ms, the second gives 600 < 1000, so isFastClick
                // returns false and the tap is dropped.
                boolean flag = isFastClick(1000);
                if (!flag) return;
                // The caller receives the amount before the dialog closes.
                dialogCallBack.getCoin(Integer.parseInt(coin));
                dismiss();
            }
        });


        img_close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
//加载信息流广告
        informationAd = InformationAd.getInstance(activity).loadAd(layout_contener, 316, 0,
                "YOUR_LUCKY_AD_SLOT_ID", "YOUR_LUCKY_AD_POS_ID",0);
        // Enables the double button and shows the close image 2.5 s after the ad starts loading,
        // whether or not the ad loads or calls back (it keeps no listener when yestoday_act is 0).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_double.setEnabled(true);
                btn_double.setClickable(true);
                img_close2.setVisibility(View.VISIBLE);
            }
        },2500);
// 设置广告的监听器
        informationAd.setAdListener(new InformationAd.AdloadCallBack() {
            @Override
            public void result(boolean flag) {
            }

            @Override
            public void removeAd() {

            }

            @Override
            public void clickAd() {

            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (informationAd != null) informationAd.destoryAd();
    }

    /**
     * Full width by screen height plus 100 px, laid out behind the system bars, with a
     * semi-transparent black status bar.
     */
    private void setWindow() {
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels + 100;
        params.width = width;// 宽高可设置具体大小
        params.height = height;
        dialogWindow.setAttributes(params);
        dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialogWindow.setStatusBarColor(Color.parseColor("#80000000"));
        setCanceledOnTouchOutside(false);
    }

    // true when at least resistTime ms have passed since the previous call
    public static boolean isFastClick(int resistTime) {
        long time = System.currentTimeMillis();
        boolean isFast = time - lastClickTime >= resistTime;
        // Updated even when the call returns false, so repeated taps inside the window keep
        // pushing the next allowed time further out.
        lastClickTime = time;
        return isFast;
    }

    /**
     * Receives the coin amount already parsed to an int.
     */
    public interface DialogCallBack {
        void getCoin(int coin);
    }
}
