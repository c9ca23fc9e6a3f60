/*
 * Full-screen dialog shown after an answer. It sets the title, the coin text and, when there is
 * one, the right answer, then loads an information ad into the container. The claim button parses
 * the coin string and passes it to DialogCallBack before closing, while the close icon only
 * dismisses. Every dismiss also destroys the ad, so the ad is released whichever way the dialog
 * closes.
 */
package com.valtanor.pedometer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 答题结果弹窗: 显示结果、金币数和正确答案, 领取按钮把金币数交给 DialogCallBack 后关闭.
 */
public class AnswerDownDialog extends Dialog {
    private Context context;
    private BaseDataActivity activity;
    /**
     * Kept as text for display and parsed to int on claim, so it must hold a plain integer.
     */
    private String coin;
    private String headline;
    private String rightAnswer;
    private DialogCallBack dialogCallBack;
    private InformationAd informationAd;

    public AnswerDownDialog(Context context, BaseDataActivity activity, String coin, String headline, String rightAnswer, String uId, DialogCallBack dialogCallBack) {
        super(context, R.style.Dialog);
        this.context = context;
        this.activity = activity;
        this.coin = coin;
        this.headline = headline;
        this.rightAnswer = rightAnswer;
        this.dialogCallBack = dialogCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_answer_result);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        setWindow();
        TextView txtTittle = findViewById(R.id.txt_tittle);
        TextView txtCoin = findViewById(R.id.txt_coin);
        TextView txtAnswer = findViewById(R.id.txt_answer);
        TextView btnGet = findViewById(R.id.btn_get);
        ImageView imgClose2 = findViewById(R.id.img_close2);
        FrameLayout layoutContener = findViewById(R.id.layout_contener);

        txtTittle.setText(headline);
        txtCoin.setText(coin + "金币");
        // With a null or empty answer, the answer line is hidden rather than shown with only its
        // label.
        if (TextUtils.isEmpty(rightAnswer)) {
            txtAnswer.setVisibility(View.GONE);
        } else {
            txtAnswer.setText("正确答案: " + rightAnswer);
        }
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick(1000) refuses are dropped, so a quick double tap does not
                // claim the coins twice.
                if (!BaseDataActivity.isFastClick(1000)) return;
                // parseInt throws NumberFormatException for a value such as "10.5", so coin must
                // be a whole number.
                dialogCallBack.getCoin(Integer.parseInt(coin));
                dismiss();
            }
        });
        imgClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The returned handle is kept so that dismiss can destroy the ad.
        informationAd = InformationAd.getInstance(activity).loadAd(layoutContener, 316, 0,
                "YOUR_ANSWER_AD_SLOT_ID", "YOUR_ANSWER_AD_POS_ID", 0);
    }

    @Override
    public void dismiss() {
        // Dialog cancel also ends in dismiss, so the ad is destroyed on back or cancel as well as
        // on the buttons.
        super.dismiss();
        if (informationAd != null) informationAd.destoryAd();
    }

    private void setWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The window is stretched to the full display size in pixels so the dialog covers the
        // screen.
        params.width = dm.widthPixels;
        params.height = dm.heightPixels;
        dialogWindow.setAttributes(params);
        dialogWindow.setStatusBarColor(Color.parseColor("#80000000"));
    }

    public interface DialogCallBack {
        void getCoin(int coin);
    }
}
