/*
 * Fills a list view with cash-out records. Each row shows an icon and label for the payment type,
 * the update time, the amount with a leading plus sign, and a status label whose text and colour
 * come from the numeric status. Rows are reused through convertView, with a ViewHolder of
 * looked-up views kept in the view's tag, so findViewById runs once per created row. The single
 * viewHolder field is overwritten on every getView call.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtanor.pedometer.R;
import com.miderix.modle.been.CashOutListBeen;

import java.util.List;

public class CashListAdapter extends BaseAdapter {

    private List<CashOutListBeen.Data> cashOutListBeenList;
    private Context context;

    public CashListAdapter(List<CashOutListBeen.Data> cashOutListBeenList,Context context){
        this.cashOutListBeenList = cashOutListBeenList;
        this.context = context;
    }

    /**
     * Replaces the list reference and asks the list view to redraw. datas must be non-null, since
     * getCount reads its size.
     */
    public void setData(List<CashOutListBeen.Data> datas){
        cashOutListBeenList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cashOutListBeenList.size();
    }

    @Override
    public Object getItem(int i) {
        return cashOutListBeenList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null){
            viewHolder = new ViewHolder();
            // Inflating with a null parent builds the row without layout params from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_list,null);
            viewHolder.img_type = convertView.findViewById(R.id.img_type);
            viewHolder.txt_type = convertView.findViewById(R.id.txt_type);
            viewHolder.txt_time = convertView.findViewById(R.id.txt_time);
            viewHolder.txt_money = convertView.findViewById(R.id.txt_money);
            viewHolder.txt_state = convertView.findViewById(R.id.txt_state);
            viewHolder.txt_msg = convertView.findViewById(R.id.txt_msg);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the exact string "wechat" gets the wechat icon and label. Every other type,
        // including a different letter case, falls to the alipay icon.
        if (cashOutListBeenList.get(position).getType().equals("wechat")){
            viewHolder.img_type.setImageResource(R.drawable.icon_wechat_cash);
            viewHolder.txt_type.setText("微信提现");
        }else {
            viewHolder.img_type.setImageResource(R.drawable.icon_alipay_cash);
            viewHolder.txt_type.setText("支付宝提现");
        }

        viewHolder.txt_time.setText(cashOutListBeenList.get(position).getUpdated_at());
        viewHolder.txt_money.setText("+"+cashOutListBeenList.get(position).getMoney());

        int status = cashOutListBeenList.get(position).getStatus();
        // Status 0 shows the in-progress label in blak_ad, and status 1 shows the success label in
        // colorAccent; both hide txt_msg. Status 100 shows the failure label in red and reveals
        // txt_msg with the item's message.
        if (status == 0){
            viewHolder.txt_state.setText("提现中");
            viewHolder.txt_state.setTextColor(context.getResources().getColor(R.color.blak_ad));
            viewHolder.txt_msg.setVisibility(View.GONE);
        }else if (status == 1){
            viewHolder.txt_state.setText("提现成功");
            viewHolder.txt_state.setTextColor(context.getResources().getColor(R.color.colorAccent));
            viewHolder.txt_msg.setVisibility(View.GONE);
        }else if (status == 100){
            viewHolder.txt_state.setText("提现失败");
            viewHolder.txt_state.setTextColor(Color.RED);
            viewHolder.txt_msg.setText(cashOutListBeenList.get(position).getMsg());
            viewHolder.txt_msg.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img_type;
        TextView txt_type;
        TextView txt_time;
        TextView txt_money;
        TextView txt_state;
        TextView txt_msg;
    }
    private ViewHolder viewHolder;
}
