/*
 * Lists the user's invitations in a ListView, one row per MyInvitationBeen.Result. Each row shows
 * the invitee's name and avatar, the creation time and an activation label. getView reuses rows
 * through a ViewHolder kept in the view tag, and the adapter has no method to replace its list.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtanor.pedometer.R;
import com.miderix.modle.been.MyInvitationBeen;

import java.util.List;

public class MyInvitationAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the holder of the row being bound; getView reassigns it on each call.
     */
    private ViewHolder viewHolder;
    private List<MyInvitationBeen.Result> resultList;
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher).circleCrop();


    public MyInvitationAdapter( Context context,List<MyInvitationBeen.Result> resultList) {
        this.context = context;
        this.resultList = resultList;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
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
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_invitation,null);

            viewHolder.img_user = (ImageView) convertView.findViewById(R.id.img_user);
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            viewHolder.txt_state = (TextView) convertView.findViewById(R.id.txt_state);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each result must carry user info, since getName here and getImgurl below are called on
        // it directly.
        viewHolder.txt_name.setText(resultList.get(position).getUser_info().getName());
        viewHolder.txt_time.setText(resultList.get(position).getCreated_at());

        // The URL is passed unchanged to Glide, and the circle crop and launcher placeholder and
        // error images from requestOptions apply.
        Glide.with(context).load(resultList.get(position).getUser_info().getImgurl())
                .apply(requestOptions).into(viewHolder.img_user);
        // Status 1 reads as activated; every other value, including 0, reads as not activated.
        if (resultList.get(position).getStatus() == 1){
            viewHolder.txt_state.setText("(已激活)");
        }else{
            viewHolder.txt_state.setText("(未激活)");
        }
        return convertView;
    }
    class ViewHolder{
        ImageView img_user;
        TextView txt_name;
        TextView txt_time;
        TextView txt_state;
    }
}
