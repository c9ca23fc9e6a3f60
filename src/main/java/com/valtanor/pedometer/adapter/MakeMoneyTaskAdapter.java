/*
 * Shows the money-making task list in a RecyclerView and forwards button taps to the
 * ItemBtnCallBack given at construction. onBindViewHolder fills each row from a MakeMoneyTaskBeen
 * and picks the button's look and text from the task state. Each tap passes through the static
 * isFastClick throttle before select receives the row's position and state. setData swaps in a new
 * list and redraws every row.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.been.MakeMoneyTaskBeen;
import com.miderix.modle.util.PreferenceUtil;

import java.util.List;

public class MakeMoneyTaskAdapter extends RecyclerView.Adapter<MakeMoneyTaskAdapter.MyviewHolder>{
    private List<MakeMoneyTaskBeen> moneyTaskBeenList;
    private Context context;
    private ItemBtnCallBack itemBtnCallBack;

    /**
     * Static, so one throttle time is shared by every instance of this adapter and by every row.
     */
    private static long lastClickTime;

    public MakeMoneyTaskAdapter(List<MakeMoneyTaskBeen> moneyTaskBeenList,Context context,
                                ItemBtnCallBack itemBtnCallBack) {
        this.moneyTaskBeenList = moneyTaskBeenList;
        this.context = context;
        this.itemBtnCallBack = itemBtnCallBack;
    }

    public void setData(List<MakeMoneyTaskBeen> moneyTaskBeenList) {
        this.moneyTaskBeenList = moneyTaskBeenList;
        notifyDataSetChanged();
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_make_money_task,parent,false);
        return new MyviewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        holder.imgIcon.setImageResource(moneyTaskBeenList.get(position).getIcon());
        holder.txtTittle.setText(moneyTaskBeenList.get(position).getTittle());
        holder.txtContent.setText(moneyTaskBeenList.get(position).getContent());
        // A coin of -1 marks a task with no coin amount, so its getTittles text is shown in the
        // coin slot instead. The "" + prefix makes setText take a string rather than treat the int
        // as a string resource id.
        if (moneyTaskBeenList.get(position).getCoin() == -1){
            holder.txtCoin.setText(moneyTaskBeenList.get(position).getTittles());
        }else{
            holder.txtCoin.setText("" + moneyTaskBeenList.get(position).getCoin());
        }

        // Hides the divider under the last row only; the other branch makes it visible again on
        // holders recycled from a former last row.
        if (position == moneyTaskBeenList.size()-1){
            holder.viewLine.setVisibility(View.GONE);
        }else{
            holder.viewLine.setVisibility(View.VISIBLE);
        }
       // States 1 and 0 give an enabled white-text button to claim the reward or to go do the
       // task. States 2 and 3 give a grey, disabled button marked completed or not completed. Any
       // other value leaves the button as the recycled holder last had it.
       final int state = moneyTaskBeenList.get(position).getIsTaskState();
        if (state == 1){
            holder.btnLitener.setBackgroundResource(R.drawable.shap_btn_get_task);
            holder.btnLitener.setText("领奖励");
            holder.btnLitener.setTextColor(Color.WHITE);
            holder.btnLitener.setClickable(true);
            holder.btnLitener.setEnabled(true);
        }else if (state == 0){
            holder.btnLitener.setBackgroundResource(R.drawable.shap_btn_make_task);
            // The task titled as the lucky wheel gets a "go draw" label instead of "go complete";
            // getTittle must be non-null here.
            if (moneyTaskBeenList.get(position).getTittle().equals("幸运大转盘")){
                holder.btnLitener.setText("去抽奖");
            }else{
                holder.btnLitener.setText("去完成");
            }
            holder.btnLitener.setTextColor(Color.WHITE);
            holder.btnLitener.setClickable(true);
            holder.btnLitener.setEnabled(true);
        }else if (state == 2){
            holder.btnLitener.setBackgroundResource(R.drawable.shap_btn_get_task_complete);
            holder.btnLitener.setTextColor(Color.parseColor("#999999"));
            holder.btnLitener.setText("已完成");
            holder.btnLitener.setClickable(false);
            holder.btnLitener.setEnabled(false);
        }else if (state == 3){
            holder.btnLitener.setBackgroundResource(R.drawable.shap_btn_get_task_complete);
            holder.btnLitener.setTextColor(Color.parseColor("#999999"));
            holder.btnLitener.setText("未完成");
            holder.btnLitener.setClickable(false);
            holder.btnLitener.setEnabled(false);
        }

        // A new listener is set on each bind and captures this bind's position and state, which
        // are what select receives on a tap.
        holder.btnLitener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick(1000)){
                    return;
                }
                itemBtnCallBack.select(position,state);
            }
        });
    }

    /**
     * Reads the stored "show_ad" boolean preference through PreferenceUtil using the adapter's
     * context.
     */
    public boolean isShowAd(){
        return PreferenceUtil.getPrefrenceBool("show_ad", context);
    }

    /**
     * Returns true only when at least clickInterval ms have passed since the previous call, and
     * records the time of every call, even a rejected one. With an interval of 1000, after a
     * passing call, taps 500 and 1200 ms later both fail, since the second is only 700 ms after
     * the first rejected one.
     */
    public static boolean isFastClick(int clickInterval) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= clickInterval) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    @Override
    public int getItemCount() {
        return moneyTaskBeenList.size();
    }

    class MyviewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.txt_tittle)
        TextView txtTittle;
        @BindView(R.id.txt_content)
        TextView txtContent;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.txt_coin)
        TextView txtCoin;
        @BindView(R.id.btn_litener)
        TextView btnLitener;
        @BindView(R.id.layout)
        LinearLayout layout;

        public MyviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface  ItemBtnCallBack{
        public void select(int position,int state);
    }
}
