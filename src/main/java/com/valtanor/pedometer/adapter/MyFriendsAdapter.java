/*
 * Lists the user's friends in a ListView, one row per FriendsListBeen.Data, with avatar, name,
 * coin total and child count. The type given to the constructor or to setData decides whether rows
 * show layout_next, and a coin total of zero or less shows txt_live. getView reuses rows through a
 * ViewHolder kept in the view tag.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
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
import com.miderix.modle.been.FriendsListBeen;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with its argument, so callers must pass a non-null
     * list.
     */
    private List<FriendsListBeen.Data> dataList = new ArrayList<>();
    private Context context;
    private ViewHolder viewHolder;
    /**
     * A value of 1 shows layout_next on every row; any other value hides it.
     */
    private int type = 1;
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher)
            .circleCrop();

    public MyFriendsAdapter(List<FriendsListBeen.Data> dataList, Context context,int type) {
        this.dataList = dataList;
        this.context = context;
        this.type = type;
    }

    /**
     * Type and list are both set before notifyDataSetChanged, so the redraw uses the new pair
     * together.
     */
    public void setData(List<FriendsListBeen.Data> dataList, int type){
        this.type = type;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and caches the views only when no recycled row is given; otherwise the holder
        // comes from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_friends,null);
            viewHolder = new ViewHolder();
            viewHolder.img_user = (ImageView)convertView.findViewById(R.id.img_user);
            viewHolder.txt_user = (TextView)convertView.findViewById(R.id.txt_user);
            viewHolder.txt_coin = (TextView)convertView.findViewById(R.id.txt_coin);
            viewHolder.txt_child = (TextView)convertView.findViewById(R.id.txt_child);
            viewHolder.txt_live = (TextView)convertView.findViewById(R.id.txt_live);
            viewHolder.layout_next = (LinearLayout) convertView.findViewById(R.id.layout_next);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the visibility so that a recycled row does not keep the previous
        // setting.
        if (type == 1){
            viewHolder.layout_next.setVisibility(View.VISIBLE);
        }else{
            viewHolder.layout_next.setVisibility(View.GONE);
        }
        // An empty or null URL loads the launcher icon; otherwise Glide loads the URL with a round
        // crop and with the launcher icon as placeholder and error image.
        if (TextUtils.isEmpty(dataList.get(position).getImgurl())){
            Glide.with(context).load(R.drawable.ic_launcher)
                    .apply(requestOptions).into(viewHolder.img_user);
        }else{
            Glide.with(context).load(dataList.get(position).getImgurl())
                    .apply(requestOptions).into(viewHolder.img_user);
        }
        viewHolder.txt_user.setText(dataList.get(position).getName());
        int coin = dataList.get(position).getSum_tu_money();

        // Example: a total of 0 shows txt_live and the text "0金币", while a total of 30 hides it.
        if (coin <= 0){
            viewHolder.txt_live.setVisibility(View.VISIBLE);
        }else {
            viewHolder.txt_live.setVisibility(View.GONE);
        }
        viewHolder.txt_coin.setText(coin+"金币");
        // The "" + prefix makes setText take the count as text, not as a resource id.
        viewHolder.txt_child.setText(""+dataList.get(position).getChildcount());
        return convertView;
    }

    class ViewHolder{
        ImageView img_user;
        TextView txt_user;
        TextView txt_coin;
        TextView txt_child;
        TextView txt_live;
        LinearLayout layout_next;
    }
}
