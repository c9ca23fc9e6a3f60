/*
 * Shows the user's feedback history in a list view, each row holding the feedback text, its
 * creation time and a reply state. When is_reback is 0, the row shows a red unreplied label and
 * hides the divider and reply area. Any other value shows a grey replied label, the divider and
 * the reply text. Views are reused through convertView, with a ViewHolder stored in the tag.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtanor.pedometer.R;
import com.miderix.modle.been.FeedBackRecorderBeen;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

    private List<FeedBackRecorderBeen.Data> feedBackRecorderBeenList;
    private Context context;

    public FeedBackAdapter(Context context, List<FeedBackRecorderBeen.Data> feedBackRecorderBeenList) {
        this.context = context;
        this.feedBackRecorderBeenList = feedBackRecorderBeenList;
    }

    /**
     * Replaces the list reference and redraws. The list must be non-null, since getCount reads its
     * size.
     */
    public void setData(List<FeedBackRecorderBeen.Data> feedBackRecorderBeenList) {
        this.feedBackRecorderBeenList = feedBackRecorderBeenList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return feedBackRecorderBeenList.size();
    }

    @Override
    public Object getItem(int i) {
        return feedBackRecorderBeenList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // A new row is inflated and its six views are looked up once. The holder is then
            // stored as the view's tag, so recycled rows skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feedback, null);

            viewHolder = new ViewHolder();
            viewHolder.txt_content = convertView.findViewById(R.id.txt_content);
            viewHolder.txt_state = convertView.findViewById(R.id.txt_state);
            viewHolder.txt_time = convertView.findViewById(R.id.txt_time);
            viewHolder.txt_reback = convertView.findViewById(R.id.txt_reback);
            viewHolder.layout_reback = convertView.findViewById(R.id.layout_reback);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txt_content.setText(feedBackRecorderBeenList.get(position).getContent());
        viewHolder.txt_time.setText(feedBackRecorderBeenList.get(position).getCreated_at());
        // Both branches set the visibility of the divider and reply area because a recycled row
        // may come from an item in the other state. The else branch covers any is_reback other
        // than 0, such as 1 or 2.
        if (feedBackRecorderBeenList.get(position).getIs_reback() == 0) {
            viewHolder.view_line.setVisibility(View.GONE);
            viewHolder.layout_reback.setVisibility(View.GONE);
            viewHolder.txt_state.setText("未回复");
            viewHolder.txt_state.setTextColor(Color.RED);
        } else {
            viewHolder.view_line.setVisibility(View.VISIBLE);
            viewHolder.layout_reback.setVisibility(View.VISIBLE);
            viewHolder.txt_state.setText("已回复");
            viewHolder.txt_state.setTextColor(Color.parseColor("#878787"));
            viewHolder.txt_reback.setText(feedBackRecorderBeenList.get(position).getReback_content());
        }
        return convertView;
    }

    class ViewHolder {
        TextView txt_content;
        TextView txt_state;
        TextView txt_time;
        TextView txt_reback;
        LinearLayout layout_reback;
        View view_line;
    }

    private ViewHolder viewHolder;
}
