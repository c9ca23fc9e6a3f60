/*
 * Shows today's money ranking in a ListView, one row per RankMoneyToday entry in list order.
 * getView reuses rows through a ViewHolder kept in the view tag and fills the name and avatar from
 * the entry's user info. It styles the rank marker and the coin color by the row's position.
 * setData replaces the list and redraws the rows.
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

public class MoneyRunkAdapter extends BaseAdapter {
    List<InitAllBeen.RankMoneyToday> rankMoneyTodays;
    private Context context;
    /**
     * Only the holder of the row currently being bound; getView resets it on every call.
     */
    private ViewHolder viewHolder;
    /**
     * circleCrop makes every avatar round; the launcher icon shows while loading and on failure.
     */
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher)
            .circleCrop();

    public MoneyRunkAdapter( List<InitAllBeen.RankMoneyToday> rankMoneyTodays, Context context) {
        this.rankMoneyTodays = rankMoneyTodays;
        this.context = context;
    }

    public void setData(List<InitAllBeen.RankMoneyToday> moneyTodays){
        this.rankMoneyTodays = moneyTodays;
       notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size is called on it directly.
        return rankMoneyTodays.size();
    }

    @Override
    public Object getItem(int position) {
        return rankMoneyTodays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and caches the views only when no recycled row is given; otherwise the cached
        // holder comes from the tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_money_charts,null);
            viewHolder.txt_charts = (TextView) convertView.findViewById(R.id.txt_charts);
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txt_address = (TextView) convertView.findViewById(R.id.txt_address);
            viewHolder.txt_jl = (TextView) convertView.findViewById(R.id.txt_jl);
            viewHolder.txt_coin = (TextView) convertView.findViewById(R.id.txt_coin);
            viewHolder.img_charts = (ImageView) convertView.findViewById(R.id.img_charts);
            viewHolder.img_user = (ImageView) convertView.findViewById(R.id.img_user);
            viewHolder.layout_jl = (LinearLayout) convertView.findViewById(R.id.layout_jl);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InitAllBeen.RankMoneyUserInfo userInfo = rankMoneyTodays.get(position).getUser_info();
        // Entries without user info get a blank name, so a recycled row never keeps the previous
        // user's name.
        if (userInfo!=null){
            viewHolder.txt_name.setText(userInfo.getName());
        }else{
            viewHolder.txt_name.setText("");
        }
        // The first three rows show a medal image and a red amount, rows 3 to 9 show the rank
        // number in orange, and later rows show it in the accent color. Each branch sets both
        // marker views and the color because the row may be recycled. Example: position 4 shows
        // "5".
        if (position == 0){
            viewHolder.img_charts.setVisibility(View.VISIBLE);
            viewHolder.txt_charts.setVisibility(View.GONE);
            viewHolder.img_charts.setImageResource(R.drawable.icon_charts1);
            viewHolder.txt_coin.setTextColor(Color.RED);
        }else if (position == 1){
            viewHolder.img_charts.setVisibility(View.VISIBLE);
            viewHolder.txt_charts.setVisibility(View.GONE);
            viewHolder.img_charts.setImageResource(R.drawable.icon_charts2);
            viewHolder.txt_coin.setTextColor(Color.RED);
        }else if (position == 2){
            viewHolder.img_charts.setVisibility(View.VISIBLE);
            viewHolder.txt_charts.setVisibility(View.GONE);
            viewHolder.img_charts.setImageResource(R.drawable.icon_charts3);
            viewHolder.txt_coin.setTextColor(Color.RED);
        }else if (position >=3 && position <10){
            viewHolder.img_charts.setVisibility(View.GONE);
            viewHolder.txt_charts.setVisibility(View.VISIBLE);
            viewHolder.txt_charts.setText(""+(position+1));
            viewHolder.txt_coin.setTextColor(Color.parseColor("#ff9a53"));
        }else{
            viewHolder.img_charts.setVisibility(View.GONE);
            viewHolder.txt_charts.setVisibility(View.VISIBLE);
            viewHolder.txt_charts.setText(""+(position+1));
            viewHolder.txt_coin.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        // The "" + prefix makes setText take text rather than treat the number as a resource id.
        viewHolder.txt_coin.setText(""+rankMoneyTodays.get(position).getTotal_tu_moeny());
        // Starts empty so that missing user info, like a missing URL, falls into the launcher-icon
        // branch below.
        String imgurl = "";
        if (userInfo != null){
            imgurl = userInfo.getImgurl();
        }

        if (TextUtils.isEmpty(imgurl)){
            Glide.with(context).load(R.drawable.ic_launcher).apply(requestOptions).into(viewHolder.img_user);
        }else{
            Glide.with(context).load(imgurl).apply(requestOptions).into(viewHolder.img_user);

        }
        // A non-zero getTu_money shows its amount in layout_jl; zero hides that whole block.
        if (rankMoneyTodays.get(position).getTu_money() !=0){
            viewHolder.layout_jl.setVisibility(View.VISIBLE);
            viewHolder.txt_jl.setText(""+rankMoneyTodays.get(position).getTu_money());
        }else{
            viewHolder.layout_jl.setVisibility(View.GONE);
        }
        return convertView;
    }
    class ViewHolder{
        TextView  txt_charts;
        ImageView img_charts;
        ImageView img_user;
        TextView  txt_name;
        TextView  txt_address;
        TextView  txt_jl;
        TextView  txt_coin;
        LinearLayout layout_jl;
    }
}
