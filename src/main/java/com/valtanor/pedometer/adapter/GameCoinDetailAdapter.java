/*
 * Adapts a list of game coin records to ListView rows, one row per GameCoinBeen.Data. getView
 * reuses recycled rows through a ViewHolder stored in the view tag and loads each logo with Glide.
 * It then strips the game name out of the message with getSubString, so the name and the remaining
 * text appear in separate views.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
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
import com.miderix.modle.been.GameCoinBeen;

import java.util.List;

public class GameCoinDetailAdapter extends BaseAdapter {
    private List<GameCoinBeen.Data> dataList;
    private Context context;
    /**
     * Holds only the holder of the row being bound; getView reassigns it on every call before
     * using it.
     */
    private ViewHolder viewHolder;
    RequestOptions requestOptions = new RequestOptions()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher);

    public GameCoinDetailAdapter( List<GameCoinBeen.Data> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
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
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once and cached in the tag. Reused rows read their holder back from
        // that tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_game_coin_detail,null);
            viewHolder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
            viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txt_yq = (TextView) convertView.findViewById(R.id.txt_yq);
            viewHolder.txt_coin = (TextView) convertView.findViewById(R.id.txt_coin);
            viewHolder.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String imgurl = dataList.get(position).getImgurl();
        if (TextUtils.isEmpty(imgurl)){
            Glide.with(context).load(R.drawable.ic_launcher).apply(requestOptions).into(viewHolder.img_logo);
        }else{
            Glide.with(context).load(imgurl).apply(requestOptions).into(viewHolder.img_logo);
        }
        String game_name = dataList.get(position).getGame_name();
        String yq_content= dataList.get(position).getMsg();
        // Both msg and the game name must be non-null, since contains is called on one with the
        // other. An empty game name makes contains true, and getSubString then returns the message
        // unchanged. Example: name "Run" and message "Run reward" set txt_yq to " reward".
        if (yq_content.contains(game_name)){
            String  content= getSubString(yq_content,game_name);

            viewHolder.txt_name.setText(game_name);
            viewHolder.txt_yq.setText(content);

        }else{
            viewHolder.txt_name.setText(game_name);
            viewHolder.txt_yq.setText(yq_content);
        }
        viewHolder.txt_coin.setText(dataList.get(position).getTu_money()+"金币");
        viewHolder.txt_money.setText("￥"+dataList.get(position).getMoney());
        return convertView;
    }

    // Removes every occurrence of sign from text.
    public String getSubString(String text, String sign){
        // This check is needed because indexOf("") returns 0 and delete(0,0) removes nothing, so
        // the loop below would never end.
        if (TextUtils.isEmpty(sign)){
            return text;
        }
        StringBuffer bf = new StringBuffer(text);
        // Each pass searches again from the start, so text that forms the sign only after a
        // deletion is removed too: "aabb" minus "ab" becomes "ab", then "".
        for(int i=-1; (i=bf.indexOf(sign)) != -1; ){
            bf.delete(i, (i+sign.length()));
        }
        return bf.toString();
    }

    class ViewHolder{
       ImageView img_logo;
       TextView txt_name;
       TextView txt_yq;
       TextView txt_coin;
       TextView txt_money;
    }
}
