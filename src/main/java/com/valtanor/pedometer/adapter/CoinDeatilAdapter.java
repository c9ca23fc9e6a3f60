/*
 * Lists coin log records in a list view, each row showing the record's creation time, its remark
 * and its tu_money amount. Rows reuse convertView and a tag-stored ViewHolder, so the three
 * TextViews are looked up once per created row.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtanor.pedometer.R;
import com.miderix.modle.been.MoneyLogBeen;

import java.util.List;

public class CoinDeatilAdapter extends BaseAdapter {

    private List<MoneyLogBeen.RecorderList> dateList;
    private Context context;

    public CoinDeatilAdapter(List<MoneyLogBeen.RecorderList> datas, Context context) {
        this.dateList = datas;
        this.context = context;
    }

    /**
     * Swaps in the new list and triggers a redraw. getCount reads the list's size, so it must be
     * non-null.
     */
    public void setData(List<MoneyLogBeen.RecorderList> datas) {
        this.dateList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dateList.size();
    }

    @Override
    public Object getItem(int i) {
        return dateList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coin_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.txt_date = convertView.findViewById(R.id.txt_date);
            viewHolder.txt_type = convertView.findViewById(R.id.txt_type);
            viewHolder.txt_coin = convertView.findViewById(R.id.txt_coin);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txt_date.setText(dateList.get(position).getCreated_at());
        viewHolder.txt_type.setText(dateList.get(position).getRemark());
        // Concatenating with "" turns tu_money into a String whatever its type, so setText shows
        // the value itself. If the value were an int, setText(int) would instead treat it as a
        // string resource id.
        viewHolder.txt_coin.setText("" + dateList.get(position).getTu_money());

        return convertView;
    }

    class ViewHolder {
        TextView txt_date;
        TextView txt_type;
        TextView txt_coin;
    }

    private ViewHolder viewHolder;
}
