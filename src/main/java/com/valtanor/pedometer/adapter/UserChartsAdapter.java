/*
 * Renders today's step ranking: each RankStepToday becomes a row with the user's name, a rank
 * badge, the step sum, a circular avatar and an optional reward amount. The list arrives through
 * the constructor or setData. getView reads the user info once per row and picks the badge style
 * from the row position alone, so the ranks shown follow list order.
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
import com.miderix.modle.been.InitAllBeen;

import java.util.List;

public class UserChartsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Reassigned by each getView call to the holder of the row being bound.
     */
    private ViewHolder viewHolder;
    private List<InitAllBeen.RankStepToday> rankStepTodays;

    /**
     * Shared by every avatar load: the launcher icon stands in while loading and on failure, and
     * circleCrop makes avatars round.
     */
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher)
            .circleCrop();

    public UserChartsAdapter(List<InitAllBeen.RankStepToday> rankStepTodays, Context context) {
        this.rankStepTodays = rankStepTodays;
        this.context = context;
    }

    /**
     * Swaps in the new list reference and redraws; getCount reads it directly, so it must not be
     * null.
     */
    public void setData(List<InitAllBeen.RankStepToday> rankStepTodays) {
        this.rankStepTodays = rankStepTodays;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rankStepTodays.size();
    }

    @Override
    public Object getItem(int i) {
        return rankStepTodays.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A fresh row looks up all eight views once and stores them in its tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_charts, null);

            viewHolder.txt_name = convertView.findViewById(R.id.txt_name);
            viewHolder.txt_address = convertView.findViewById(R.id.txt_address);
            viewHolder.txt_charts = convertView.findViewById(R.id.txt_charts);
            viewHolder.txt_walk = convertView.findViewById(R.id.txt_walk);
            viewHolder.img_user = convertView.findViewById(R.id.img_user);
            viewHolder.img_charts = convertView.findViewById(R.id.img_charts);
            viewHolder.layout_jl = convertView.findViewById(R.id.layout_jl);
            viewHolder.txt_jl = convertView.findViewById(R.id.txt_jl);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        InitAllBeen.RankUserInfo userInfo = rankStepTodays.get(position).getUser_info();
        // Without user info the name is cleared, so a recycled row shows no earlier user's name.
        if (userInfo != null) {
            viewHolder.txt_name.setText(userInfo.getName());
        } else {
            viewHolder.txt_name.setText("");
        }

        // Positions 0 to 2 show a medal image and hide the number; both visibilities are set every
        // time because a recycled row may come from either style.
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

        // The step sum is shown with 步 appended.
        viewHolder.txt_walk.setText(rankStepTodays.get(position).getSum_step() + "步");

        // The launcher icon is loaded both when user info is missing and when its image URL is
        // null or empty, since TextUtils.isEmpty accepts null.
        String url = "";
        if (userInfo != null) {
            url = rankStepTodays.get(position).getUser_info().getImgurl();
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.ic_launcher)
                    .apply(requestOptions).into(viewHolder.img_user);
        } else {
            Glide.with(context).load(url).apply(requestOptions).into(viewHolder.img_user);
        }


        // The reward block appears only for a nonzero getTu_money and is hidden otherwise, set in
        // both branches so recycled rows never keep an old amount.
        if (rankStepTodays.get(position).getTu_money() != 0) {
            viewHolder.layout_jl.setVisibility(View.VISIBLE);
            viewHolder.txt_jl.setText(rankStepTodays.get(position).getTu_money() + "");
        } else {
            viewHolder.layout_jl.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        TextView txt_name, txt_address, txt_charts, txt_walk, txt_jl;
        ImageView img_user, img_charts;
        LinearLayout layout_jl;
    }
}
