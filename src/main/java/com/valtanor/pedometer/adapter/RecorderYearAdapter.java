/*
 * Shows WeekStepBeen entries in the item_year_recorder layout, one row per entry with its getMonth
 * value followed by 月, its steps and its distance. The list is given at construction or replaced
 * through setData, and getView reuses rows through the tag-held ViewHolder and hides the divider
 * on the final row.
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

public class RecorderYearAdapter extends BaseAdapter {

    /**
     * Overwritten each time getView runs; it only ever points at the row currently being filled.
     */
    private ViewHolder viewHolder;
    private List<WeekStepBeen> weekStepBeens;
    private Context mContext;

    public RecorderYearAdapter(List<WeekStepBeen> weekStepBeens, Context context) {
        this.weekStepBeens = weekStepBeens;
        mContext = context;
    }

    /**
     * Replaces the list reference and refreshes, so the next getCount and getView calls see the
     * new entries.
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

        // A fresh row has its four views found once and stored in its tag; a recycled row reuses
        // that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_year_recorder, null);
            viewHolder.txt_date = convertView.findViewById(R.id.txt_date);
            viewHolder.txt_step = convertView.findViewById(R.id.txt_step);
            viewHolder.txt_distance = convertView.findViewById(R.id.txt_distance);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Appends 月 to the getMonth value as it stands.
        viewHolder.txt_date.setText(weekStepBeens.get(position).getMonth()+"月");
        viewHolder.txt_step.setText(weekStepBeens.get(position).getStep() + "");
        viewHolder.txt_distance.setText(weekStepBeens.get(position).getDistance());

        // With five entries only position 4 loses its divider; setting VISIBLE otherwise restores
        // a line hidden on a recycled row.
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
