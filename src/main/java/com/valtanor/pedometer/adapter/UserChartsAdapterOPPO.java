/*
 * Feeds a ranked list of step totals into a ListView-style widget. Each ChartsBeen.Data entry
 * becomes one row showing the user's name, province and city, a round avatar, the step count, a
 * rank marker and, when it is nonzero, the tu_money value. Rows are inflated once and then
 * recycled through a ViewHolder kept in the view's tag, so getView must reset every visibility and
 * color it changes. setData swaps the backing list and asks the widget to redraw, and the list's
 * order is taken as the rank order, with position 0 as first place.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtanor.pedometer.R;
import com.miderix.modle.been.ChartsBeen;

import java.util.List;

public class UserChartsAdapterOPPO extends BaseAdapter {

    /**
     * Backing list, held by reference and never copied. It must be non-null because getCount and
     * getView call into it directly.
     */
    private List<ChartsBeen.Data> dataList;
    private Context context;
    /**
     * Holder for the row being bound in the current getView call; each call reassigns it, so it
     * only points at the latest row.
     */
    private ViewHolder viewHolder;
    /**
     * Shared Glide options: the launcher icon shows while an image loads and when it fails, and
     * circleCrop makes the avatar round.
     */
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher)
            .circleCrop();

    /**
     * The context is used later for inflation, Glide requests and the accent color lookup.
     */
    public UserChartsAdapterOPPO(List<ChartsBeen.Data> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the list reference and triggers a rebind of the visible rows.
     */
    public void setData(List<ChartsBeen.Data> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change whenever setData
        // reorders entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row inflates the layout, looks up each child once and stores the holder in the
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_charts_oppo, null);
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txt_address = (TextView) convertView.findViewById(R.id.txt_address);
            viewHolder.txt_charts = (TextView) convertView.findViewById(R.id.txt_charts);
            viewHolder.txt_walk = (TextView) convertView.findViewById(R.id.txt_walk);
            viewHolder.img_user = (ImageView) convertView.findViewById(R.id.img_user);
            viewHolder.img_charts = (ImageView) convertView.findViewById(R.id.img_charts);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            viewHolder.layout_jl = (LinearLayout) convertView.findViewById(R.id.layout_jl);
            viewHolder.txt_jl = (TextView) convertView.findViewById(R.id.txt_jl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChartsBeen.User user = dataList.get(position).getUser_info();
        // These defaults cover a null user_info: the address becomes a single space and the avatar
        // falls back to the launcher icon.
        String province = "";
        String city = "";
        String img = "";

        if (user != null) {
            viewHolder.txt_name.setText(dataList.get(position).getUser_info().getName());
            province = dataList.get(position).getUser_info().getProvince();
            city = dataList.get(position).getUser_info().getCity();
            img = dataList.get(position).getUser_info().getImgurl();
            // Null or empty parts become empty strings so the concatenation never prints "null";
            // province "X" with no city shows "X ".
            if (TextUtils.isEmpty(province)) {
                province = "";
            }
            if (TextUtils.isEmpty(city)) {
                city = "";
            }
        } else {
            viewHolder.txt_name.setText("");
        }
        viewHolder.txt_address.setText(province + " " + city);

        // Rank tiers by position: 0 to 2 show a medal image with red steps, 3 to 9 show the number
        // position+1 with orange steps (position 4 shows "5"), and 10 onward show the number in
        // the accent color. Every branch sets both visibilities because a recycled row may still
        // hold the previous tier's state.
        if (position == 0) {
            viewHolder.img_charts.setVisibility(View.VISIBLE);
            viewHolder.txt_charts.setVisibility(View.GONE);
            viewHolder.img_charts.setImageResource(R.drawable.icon_charts1);
            viewHolder.txt_walk.setTextColor(Color.RED);
        } else if (position == 1) {
            viewHolder.img_charts.setVisibility(View.VISIBLE);
            viewHolder.txt_charts.setVisibility(View.GONE);
            viewHolder.img_charts.setImageResource(R.drawable.icon_charts2);
            viewHolder.txt_walk.setTextColor(Color.RED);
        } else if (position == 2) {
            viewHolder.img_charts.setVisibility(View.VISIBLE);
            viewHolder.txt_charts.setVisibility(View.GONE);
            viewHolder.img_charts.setImageResource(R.drawable.icon_charts3);
            viewHolder.txt_walk.setTextColor(Color.RED);
        } else if (position >= 3 && position < 10) {
            viewHolder.img_charts.setVisibility(View.GONE);
            viewHolder.txt_charts.setVisibility(View.VISIBLE);
            viewHolder.txt_charts.setText((position + 1) + "");
            viewHolder.txt_walk.setTextColor(Color.parseColor("#ff9a53"));
        } else {
            viewHolder.img_charts.setVisibility(View.GONE);
            viewHolder.txt_charts.setVisibility(View.VISIBLE);
            viewHolder.txt_charts.setText((position + 1) + "");
            viewHolder.txt_walk.setTextColor(context.getResources().getColor(R.color.colorAccent));

        }
        // Step total followed by the character 步.
        viewHolder.txt_walk.setText(dataList.get(position).getSum_step() + "步");
        // A null or empty URL loads the launcher drawable directly; otherwise Glide fetches the
        // URL and falls back to the same icon on error.
        if (TextUtils.isEmpty(img)) {
            Glide.with(context).load(R.drawable.ic_launcher).apply(requestOptions).into(viewHolder.img_user);
        } else {
            Glide.with(context).load(img).apply(requestOptions).into(viewHolder.img_user);
        }
        // Only the last row hides its divider; the else branch restores it on a recycled view that
        // was last before.
        if (position == dataList.size() - 1) {
            viewHolder.view_line.setVisibility(View.GONE);
        } else {
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }

        // A zero tu_money hides the whole layout_jl block; any other value is shown as plain text.
        // The else branch matters because recycled rows keep the previous visibility.
        if (dataList.get(position).getTu_money()!=0){
            viewHolder.layout_jl.setVisibility(View.VISIBLE);
            viewHolder.txt_jl.setText(dataList.get(position).getTu_money()+"");
        }else {
            viewHolder.layout_jl.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Child views of one row, cached in the row's tag.
     */
    class ViewHolder {
        TextView txt_name, txt_address;
        TextView txt_walk, txt_charts ;
        LinearLayout layout_jl;
        TextView txt_jl;
        ImageView img_charts;
        ImageView img_user;
        View view_line;
    }

}
