/*
 * Binds WeekStepBeen entries to rows of the item_year_recorder layout, each showing its getMonth
 * value followed by 年, its step count and its distance. setData swaps the backing list and
 * refreshes the view. getView reuses rows through the holder kept in the tag and drops the divider
 * after the final row.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.been.WeekStepBeen;

import java.util.List;

public class RecorderTotalAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call to the holder of the row being bound, so it holds no
     * lasting state.
     */
    private RecorderTotalAdapter.ViewHolder viewHolder;
    private List<WeekStepBeen> weekStepBeens;
    private Context mContext;

    public RecorderTotalAdapter(List<WeekStepBeen> weekStepBeens, Context context) {
        this.weekStepBeens = weekStepBeens;
        mContext = context;
    }

    /**
     * Stores the list itself and calls notifyDataSetChanged so the list view rebinds every visible
     * row.
     */
    public void setData(List<WeekStepBeen> weekStepBeens) {
        this.weekStepBeens = weekStepBeens;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return weekStepBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return weekStepBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only newly inflated rows resolve their views; recycled rows read back the holder that is
        // set as the tag here.
        if (convertView == null) {
            viewHolder = new RecorderTotalAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_year_recorder, null);
            viewHolder.txt_date = convertView.findViewById(R.id.txt_date);
            viewHolder.txt_step = convertView.findViewById(R.id.txt_step);
            viewHolder.txt_distance = convertView.findViewById(R.id.txt_distance);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecorderTotalAdapter.ViewHolder) convertView.getTag();
        }

        // The text is the raw getMonth value with 年 appended, not a formatted date.
        viewHolder.txt_date.setText(weekStepBeens.get(position).getMonth()+"年");
        viewHolder.txt_step.setText(weekStepBeens.get(position).getStep() + "");
        viewHolder.txt_distance.setText(weekStepBeens.get(position).getDistance());

        // Visibility is set in both branches because a recycled row may come from the last
        // position with its divider already gone.
        if (position == weekStepBeens.size() - 1) {
            viewHolder.view_line.setVisibility(View.GONE);
        } else {
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView txt_date, txt_step, txt_distance;
        View view_line;
    }
}
