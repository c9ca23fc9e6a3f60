/*
 * Feeds a list view with one row per WeekStepBeen, showing its date, week, step count and
 * distance. Callers hand in a list at construction and swap it later through setData, which
 * triggers a redraw. getView reuses rows through a ViewHolder stored in each row's tag and hides
 * the divider on the last row.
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

public class RecorderAdapter extends BaseAdapter {

    /**
     * Holds the holder of whichever row getView is binding right now; each call overwrites it, so
     * it carries nothing between rows.
     */
    private RecorderAdapter.ViewHolder viewHolder;
    private List<WeekStepBeen> weekStepBeens;
    private Context mContext;

    public RecorderAdapter(List<WeekStepBeen> weekStepBeens, Context context) {
        this.weekStepBeens = weekStepBeens;
        mContext = context;
    }

    /**
     * Keeps the given list reference rather than a copy, then notifies the list view so it asks
     * getCount and getView again.
     */
    public void setData(List<WeekStepBeen> weekStepBeens) {
        this.weekStepBeens = weekStepBeens;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, since every method here reads it directly.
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

        // A null convertView means a brand-new row, so its views are looked up once and kept in
        // the tag; recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new RecorderAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recorder, null);
            viewHolder.txt_date = convertView.findViewById(R.id.txt_date);
            viewHolder.txt_week = convertView.findViewById(R.id.txt_week);
            viewHolder.txt_step = convertView.findViewById(R.id.txt_step);
            viewHolder.txt_distance = convertView.findViewById(R.id.txt_distance);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecorderAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.txt_date.setText(weekStepBeens.get(position).getDate());
        viewHolder.txt_week.setText(weekStepBeens.get(position).getWeek());
        viewHolder.txt_step.setText(weekStepBeens.get(position).getStep() + "");
        viewHolder.txt_distance.setText(weekStepBeens.get(position).getDistance());

        // The divider shows only between rows: with three items, positions 0 and 1 show it and
        // position 2 hides it. Both branches are needed because a recycled row may arrive with it
        // hidden.
        if (position == weekStepBeens.size() - 1) {
            viewHolder.view_line.setVisibility(View.GONE);
        } else {
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView txt_date, txt_week, txt_step, txt_distance;
        View view_line;
    }
}
