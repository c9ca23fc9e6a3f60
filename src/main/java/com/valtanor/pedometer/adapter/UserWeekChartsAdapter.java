/*
 * Binds a ranked list of step totals to rows of a ListView-style widget, showing the name, the
 * province and city, a round avatar, the bare step number and a rank marker for each entry. The
 * constructor also takes a NotifyUpdate callback and stores it. Rows are recycled through a
 * ViewHolder stored in each view's tag, so getView rewrites every field and visibility on every
 * call. The order of the list passed to the constructor or setData is the ranking, with position 0
 * first.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtanor.pedometer.R;
import com.miderix.modle.been.ChartsBeen;

import java.util.List;

public class UserWeekChartsAdapter extends BaseAdapter {

    /**
     * Shared by reference with the caller and must be non-null, since getCount reads its size.
     */
    private List<ChartsBeen.Data> dataList;
    private Context context;
    /**
     * Points at the holder of whichever row getView is binding right now.
     */
    private ViewHolder viewHolder;
    /**
     * Round avatar with the launcher icon as both placeholder and error image.
     */
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher)
            .circleCrop();
    /**
     * Callback supplied at construction and kept for the adapter's lifetime.
     */
    private NotifyUpdate notifyUpdate;
    public UserWeekChartsAdapter(List<ChartsBeen.Data> dataList, Context context , NotifyUpdate notifyUpdate) {
        this.dataList = dataList;
        this.context = context;
        this.notifyUpdate = notifyUpdate;
    }

    /**
     * Replaces the list and tells the widget to redraw from the new data.
     */
    public void setData(List<ChartsBeen.Data> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Callback contract taking a list of entries, a count and an add-or-remove flag.
     */
    public interface  NotifyUpdate{
        void refresh(List<ChartsBeen.Data > paramsList , int checkCount , boolean isAdd);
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
        // The position serves as the id, so the same entry gets a new id if its place in the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its children looked up once; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_charts, null);
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txt_address = (TextView) convertView.findViewById(R.id.txt_address);
            viewHolder.txt_charts = (TextView) convertView.findViewById(R.id.txt_charts);
            viewHolder.txt_walk = (TextView) convertView.findViewById(R.id.txt_walk);
            viewHolder.img_user = (ImageView) convertView.findViewById(R.id.img_user);
            viewHolder.img_charts = (ImageView) convertView.findViewById(R.id.img_charts);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Empty until user_info supplies a URL, so a missing user falls through to the launcher
        // icon.
        String img = "";
        ChartsBeen.User user = dataList.get(position).getUser_info() ;

        if(user != null){
            viewHolder.txt_name.setText(user.getName());
            String province = user.getProvince();
            String city = user.getCity();
            img = user.getImgurl();
            // Replaces a null or empty province or city with "" so the address never reads "null";
            // city "Y" alone shows " Y".
            if (TextUtils.isEmpty(province)) {
                province = "";
            }
            if (TextUtils.isEmpty(city)) {
                city = "";
            }
            viewHolder.txt_address.setText(province + " " + city);
        } else {
            viewHolder.txt_name.setText("");
            // Clearing here stops a recycled row from showing the previous user's address.
            viewHolder.txt_address.setText("");
        }

        // Plain step number, without a unit.
        viewHolder.txt_walk.setText(dataList.get(position).getSum_step() + "");

        // The top three positions get a medal image and red steps. Positions 3 to 9 show the rank
        // position+1 in orange, so position 3 shows "4". Positions 10 and above show the rank in
        // the accent color. Both visibilities are reset in every branch because the view may be
        // reused from another tier.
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
        // Without a URL the launcher drawable is loaded directly; with one, Glide fetches it and
        // shows the same icon if loading fails.
        if (TextUtils.isEmpty(img)) {
            Glide.with(context).load(R.drawable.ic_launcher).apply(requestOptions).into(viewHolder.img_user);
        } else {
            Glide.with(context).load(img).apply(requestOptions).into(viewHolder.img_user);
        }
        // Only the last row drops its divider; every other row shows it again, which undoes the
        // hidden state on recycled views.
        if (position == dataList.size() - 1) {
            viewHolder.view_line.setVisibility(View.GONE);
        } else {
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Child views of one row, looked up once and kept in the row's tag.
     */
    class ViewHolder {
        TextView txt_name, txt_address;
        TextView txt_walk, txt_charts;
        ImageView img_charts;
        ImageView img_user;
        View view_line;
    }

}
