/*
 * Binds a ranked list of step totals to rows of a ListView-style widget. Each row shows the name,
 * the province and city, a round avatar, the bare step number and a rank marker. List order is
 * rank order, starting with position 0. Rows are recycled through a tag-held ViewHolder, so each
 * getView call overwrites every text, color and visibility it uses. setData replaces the list and
 * triggers a redraw.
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

public class UserMonthChartsAdapter extends BaseAdapter {

    /**
     * Held by reference; it must be non-null for getCount and getView to work.
     */
    private List<ChartsBeen.Data> dataList;
    private Context context;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private ViewHolder viewHolder;
    /**
     * Placeholder and error image are both the launcher icon, and the result is cropped to a
     * circle.
     */
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher)
            .circleCrop();

    public UserMonthChartsAdapter(List<ChartsBeen.Data> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Swaps in a new list and asks the widget to rebind its visible rows.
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
        // Ids equal positions, so they are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and caches child lookups only for new rows; recycled rows reuse the holder from
        // the tag.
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
        // Stays empty when user_info is null, which routes the avatar to the launcher icon below.
        String img = "";
        ChartsBeen.User user = dataList.get(position).getUser_info();
        if(user != null) {
            viewHolder.txt_name.setText(user.getName());
            String province = user.getProvince();
            String city = user.getCity();
            img = user.getImgurl();
            // Null or empty province or city becomes "" so "null" never appears; both empty gives
            // a single space.
            if (TextUtils.isEmpty(province)) {
                province = "";
            }
            if (TextUtils.isEmpty(city)) {
                city = "";
            }
            viewHolder.txt_address.setText(province + " " + city);
        } else {
            viewHolder.txt_name.setText("");
            // Clears the address explicitly so a recycled row doesn't keep a previous user's text.
            viewHolder.txt_address.setText("");
        }
        // Step total with no unit suffix.
        viewHolder.txt_walk.setText(dataList.get(position).getSum_step() + "");

        // Positions 0, 1 and 2 get the icon_charts1, icon_charts2 and icon_charts3 images with red
        // steps. Positions 3 to 9 show position+1 in orange, so position 9 shows "10". Later rows
        // show the number in the accent color. Both the image and text visibility are set in each
        // branch to undo a recycled row's earlier tier.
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
        // An empty URL loads the launcher drawable instead of asking Glide for an empty string.
        if (TextUtils.isEmpty(img)) {
            Glide.with(context).load(R.drawable.ic_launcher).apply(requestOptions).into(viewHolder.img_user);
        } else {
            Glide.with(context).load(img).apply(requestOptions).into(viewHolder.img_user);
        }
        // The divider is hidden only under the final row and shown again everywhere else.
        if (position == dataList.size() - 1) {
            viewHolder.view_line.setVisibility(View.GONE);
        } else {
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Cached child views for one row.
     */
    class ViewHolder {
        TextView txt_name, txt_address;
        TextView txt_walk, txt_charts;
        ImageView img_charts;
        ImageView img_user;
        View view_line;
    }

}
