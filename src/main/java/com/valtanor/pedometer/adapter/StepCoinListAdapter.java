/*
 * Lists step milestones from a StepCoinListBeen result list, each row showing its max step value,
 * its label, and a state text and coin icon chosen by status. nowStep, the current step count,
 * comes in alongside the list and is used only to work out how many steps remain for status 4.
 * Tapping the coin icon calls GetCoinCallBack, rate-limited by the static isFastClick, and status
 * 2 is the one case that leaves the icon enabled to take taps.
 */
package com.valtanor.pedometer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtanor.pedometer.R;
import com.miderix.modle.been.StepCoinListBeen;

import java.util.List;

public class StepCoinListAdapter extends BaseAdapter {

    private Context context;
    private ViewHolder viewHolder;
    private List<StepCoinListBeen.Result> stepCoinListBeenList;
    /**
     * Step count the remaining-steps text is measured against; setData replaces it together with
     * the list.
     */
    private long nowStep = 0;
    private GetCoinCallBack getCoinCallBack;

    public StepCoinListAdapter(Context context, List<StepCoinListBeen.Result> stepCoinListBeenList, long nowStep
            , GetCoinCallBack getCoinCallBack) {
        this.context = context;
        this.stepCoinListBeenList = stepCoinListBeenList;
        this.nowStep = nowStep;
        this.getCoinCallBack = getCoinCallBack;
    }

    /**
     * The list and step count change together, so status 4 rows are always computed against the
     * nowStep that came with them.
     */
    public void setData(List<StepCoinListBeen.Result> stepCoinListBeenList, long nowStep) {
        this.stepCoinListBeenList = stepCoinListBeenList;
        this.nowStep = nowStep;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stepCoinListBeenList.size();
    }

    @Override
    public Object getItem(int i) {
        return stepCoinListBeenList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_step_coin_list2, null);
            viewHolder.txt_state =  convertView.findViewById(R.id.txt_state);
            viewHolder.txt_step = convertView.findViewById(R.id.txt_step);
            viewHolder.txt_jd = convertView.findViewById(R.id.txt_jd);
            viewHolder.img_coin = convertView.findViewById(R.id.img_coin);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txt_step.setText(stepCoinListBeenList.get(position).getMax() + "");
        viewHolder.txt_jd.setText(stepCoinListBeenList.get(position).getLable() );

        // Statuses 1 to 4 each set the text, icon, clickable and enabled flags; any other value
        // leaves the recycled row's previous state as it was.
        int status = stepCoinListBeenList.get(position).getStatus();

        if (status == 1) {
            viewHolder.txt_state.setText("已领取");
            viewHolder.img_coin.setImageResource(R.drawable.icon_get_coin_jxnl);
            viewHolder.img_coin.setClickable(false);
            viewHolder.img_coin.setEnabled(false);
        } else if (status == 2) {
            viewHolder.txt_state.setText("可点击左侧钱袋领取");
            viewHolder.img_coin.setImageResource(R.drawable.icon_get_coin_klq);
            viewHolder.img_coin.setClickable(true);
            viewHolder.img_coin.setEnabled(true);
        } else if (status == 3) {
            viewHolder.txt_state.setText("已错过");
            viewHolder.img_coin.setImageResource(R.drawable.icon_get_coin_ycg);
            viewHolder.img_coin.setClickable(false);
            viewHolder.img_coin.setEnabled(false);
        } else if (status == 4) {
            // Remaining steps are getMin minus nowStep: min 3000 with nowStep 2400 shows 600.
            viewHolder.txt_state.setText("还差" + (stepCoinListBeenList.get(position).getMin() - nowStep) + "步");
            viewHolder.img_coin.setImageResource(R.drawable.icon_get_coin_jxnl);
            viewHolder.img_coin.setClickable(false);
            viewHolder.img_coin.setEnabled(false);
        }


        // A new listener is set on every bind, replacing the one from the row's previous position;
        // the callback receives no position.
        viewHolder.img_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap unless at least 1000 ms have passed since the previous
                // isFastClick call.
                if (!isFastClick(1000)){
                    return;
                }

                getCoinCallBack.getCoin();
            }
        });

        return convertView;
    }

    /**
     * Static, so the throttle is shared by every instance of this adapter and any other caller of
     * isFastClick.
     */
    private static long lastClickTime;
    /**
     * Returns true when timeSpace ms or more have passed since the last call and false otherwise,
     * recording the current time either way. Because rejected calls also update lastClickTime,
     * taps 600 ms apart with timeSpace 1000 keep returning false after the first one.
     */
    public static boolean isFastClick(int timeSpace) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime >= timeSpace) {
            lastClickTime = time;
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    class ViewHolder {
        TextView txt_state, txt_step, txt_jd;
        ImageView img_coin;
    }

    public interface GetCoinCallBack {
        void getCoin();
    }
}
