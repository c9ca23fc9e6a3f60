/*
 * Shows feedback image thumbnails in a RecyclerView and routes taps to a SelectImgCallBack. Each
 * image file is loaded with Glide using one shared set of request options. Every row but the last
 * shows a delete button, and a tap on an image asks either to add an image or to view one,
 * depending on the file name. The adapter reports positions only and does not change the list
 * itself.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valtanor.pedometer.R;
import com.valtanor.pedometer.been.FeedbackImgBeen;

import java.util.List;

public class FeedbackImgAdapter extends RecyclerView.Adapter<FeedbackImgAdapter.MyviewHolder> {
    private List<FeedbackImgBeen> feedbackImgBeens;
    private Context context;
    /**
     * Built once and reused for every row: ic_launcher shows while loading and on error, and
     * RoundedCorners(20) and centerCrop are applied.
     */
    RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_launcher)
            .transform(new RoundedCorners(20))
            .error(R.drawable.ic_launcher).centerCrop();
    private SelectImgCallBack selectImgCallBack;

    public FeedbackImgAdapter(List<FeedbackImgBeen> feedbackImgBeens, Context context, SelectImgCallBack selectImgCallBack) {
        this.feedbackImgBeens = feedbackImgBeens;
        this.context = context;
        this.selectImgCallBack = selectImgCallBack;
    }

    public void setData(List<FeedbackImgBeen> feedbackImgBeens) {
        this.feedbackImgBeens = feedbackImgBeens;
        notifyDataSetChanged();
    }

    @Override
    public FeedbackImgAdapter.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback_img, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackImgAdapter.MyviewHolder holder, final int position) {

        Glide.with(context).load(feedbackImgBeens.get(position).getFile()).apply(requestOptions).into(holder.img);

        // The last position is the slot without a delete button. With three items, rows 0 and 1
        // show it and row 2 hides it.
        if (position != feedbackImgBeens.size() - 1) {
            holder.imgDelete.setVisibility(View.VISIBLE);
        } else {
            holder.imgDelete.setVisibility(View.GONE);
        }

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position captured at bind time is reported; removing the item and
                // calling setData is left to the receiver.
                selectImgCallBack.delete(position);
            }
        });

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A file named exactly add.png triggers addImg. Any other file passes its position
                // to query.
                if (feedbackImgBeens.get(position).getFile().getName().equals("add.png")) {
                    selectImgCallBack.addImg();
                } else {
                    selectImgCallBack.query(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedbackImgBeens.size();
    }

    class MyviewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.img)
        ImageView img;

        public MyviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SelectImgCallBack {
        void addImg();

        void delete(int postion);

        void query(int postion);
    }
}
