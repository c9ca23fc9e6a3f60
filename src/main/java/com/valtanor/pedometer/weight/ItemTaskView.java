/*
 * A compound task row that inflates task_view and shows an icon, title, description, coin count
 * and one action button. setData and setTextState both record an integer state and pass it to
 * setBtnState. setBtnState turns that state into the button's background, label, text colour and
 * clickability. setBtnCanEnable and setStateBtn change the button directly and leave the stored
 * state alone, so the last call made decides what the button shows.
 */
package com.valtanor.pedometer.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtanor.pedometer.R;

public class ItemTaskView extends LinearLayout {

    private ImageView img_icon;
    private TextView txt_tittle;
    private TextView txt_content;
    private TextView txt_coin;
    private TextView btn_litener;
    private View view_line;
    private LinearLayout layout;

    public ItemTaskView(Context context) {
        super(context);
        initView();
    }

    public ItemTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public ItemTaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    private void initView() {
        View view = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.task_view, this,true);
        layout = (LinearLayout)view.findViewById(R.id.layout);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        txt_tittle = (TextView) view.findViewById(R.id.txt_tittle);
        txt_content = (TextView) view.findViewById(R.id.txt_content);
        txt_coin = (TextView) view.findViewById(R.id.txt_coin);
        btn_litener = (TextView) view.findViewById(R.id.btn_litener);
        view_line = view.findViewById(R.id.view_line);
    }
    /**
     * Starts at 3, the disabled grey case, but the button keeps its inflated look until setData or
     * setTextState runs.
     */
    int state = 3;
    /**
     * The coin is shown by string concatenation, so 50 becomes "50"; the state is stored before
     * the button is styled, so getTextState matches what setBtnState was given.
     */
    public void setData(int icon, String tittle, String content, int coin, int state){
        img_icon.setImageResource(icon);
        txt_tittle.setText(tittle);
        txt_content.setText(content);
        txt_coin.setText(coin+"");
        this.state = state;
        setBtnState(state,tittle);
    }
    public void setListener(OnClickListener onClickListener){
        btn_litener.setOnClickListener(onClickListener);
    }

    public TextView getStateBtn(){
        return btn_litener;
    }
    public void setStateBtn(String text){
        btn_litener.setText(text);
    }
    /**
     * Changes only enablement, background and colour; the stored state and the label are
     * untouched, so getTextState can disagree with the button afterwards.
     */
    public void setBtnCanEnable(boolean enable){
        btn_litener.setEnabled(enable);
        btn_litener.setClickable(enable);
        if (enable){
            btn_litener.setBackgroundResource(R.drawable.shap_btn_make_task);
            btn_litener.setTextColor(Color.WHITE);
        }else {
            btn_litener.setBackgroundResource(R.drawable.shap_btn_get_task_complete);
            btn_litener.setTextColor(Color.parseColor("#999999"));

        }
    }
    public int getTextState(){
        return state;
    }
    /**
     * The text is passed to setBtnState as the title to match in state 0; it is not used as the
     * button label.
     */
    public void setTextState(int state,String text){
        this.state = state;
        setBtnState(state,text);
    }

    /**
     * States 0 and 1 give an enabled button with white text, while 2 and 3 give a disabled one in
     * grey #999999. Any other value leaves the button as it was. The text is read only in state 0,
     * where a null text throws NullPointerException on equals.
     */
    public void setBtnState(int state,String text){
        if (state == 1){
            //可领取
            btn_litener.setBackgroundResource(R.drawable.shap_btn_get_task);
            btn_litener.setText("领奖励");
            btn_litener.setTextColor(Color.WHITE);
            btn_litener.setClickable(true);
            btn_litener.setEnabled(true);
        }else if (state ==0){
            //可完成
            btn_litener.setBackgroundResource(R.drawable.shap_btn_make_task);
            // A title equal to this fixed string gets a different label from every other title.
            if(text.equals("幸运大转盘")){
                btn_litener.setText("去抽奖");
            }else {
                btn_litener.setText("去完成");
            }
            btn_litener.setTextColor(Color.WHITE);
            btn_litener.setClickable(true);
            btn_litener.setEnabled(true);
        }else if (state ==2){
            //已完成
            btn_litener.setBackgroundResource(R.drawable.shap_btn_get_task_complete);
            btn_litener.setTextColor(Color.parseColor("#999999"));
            btn_litener.setText("已完成");
            btn_litener.setClickable(false);
            btn_litener.setEnabled(false);
        }else if (state ==3){
            //未完成
            btn_litener.setBackgroundResource(R.drawable.shap_btn_get_task_complete);
            btn_litener.setTextColor(Color.parseColor("#999999"));
            btn_litener.setText("未完成");
            btn_litener.setClickable(false);
            btn_litener.setEnabled(false);
        }
    }
    /**
     * GONE removes the divider from layout so it takes no space, and no method in this class shows
     * it again.
     */
    public void HideLine(){
        view_line.setVisibility(GONE);
    }
}
