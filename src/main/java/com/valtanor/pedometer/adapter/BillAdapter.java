/*
 * Feeds a RecyclerView list of BillBeen rows. Each row shows an icon, a title and, when the item
 * says it has content, a content line; tapping the row hands its item to the ClickCallBack the
 * caller supplied. Holders bind their views through ButterKnife when created, so onBindViewHolder
 * only fills them. The adapter keeps the list it was given and refills that same list object in
 * setData.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.been.BillBeen;

import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.MyViewHolder> {

    private List<BillBeen> billBeenList;
    private Context mContext;
    private ClickCallBack clickCallBack;

    public BillAdapter(List<BillBeen> billBeenList, ClickCallBack clickCallBack, Context mContext) {
        this.billBeenList = billBeenList;
        this.mContext = mContext;
        this.clickCallBack = clickCallBack;
    }

    /**
     * Copies into the list passed to the constructor rather than swapping the reference, so
     * whoever else holds that list object sees the new contents too. A null list is ignored and no
     * refresh is fired.
     */
    public void setData(List<BillBeen> list) {
        if (list != null) {
            billBeenList.clear();
            billBeenList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillAdapter.MyViewHolder holder, final int position) {
        holder.imgLogo.setImageResource(billBeenList.get(position).getIcon());
        holder.txtTittle.setText(billBeenList.get(position).getTittle());
        holder.txtContent.setText(billBeenList.get(position).getContent());
        // Visibility is set in both branches because holders are recycled: a row without content
        // must hide a line that an earlier item may have shown.
        if (billBeenList.get(position).isHasContent()) {
            holder.txtContent.setVisibility(View.VISIBLE);
        } else {
            holder.txtContent.setVisibility(View.GONE);
        }
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallBack.select(billBeenList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return billBeenList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_logo)
        ImageView imgLogo;
        @BindView(R.id.txt_tittle)
        TextView txtTittle;
        @BindView(R.id.txt_content)
        TextView txtContent;
        @BindView(R.id.layout_item)
        LinearLayout layout_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ClickCallBack {
        void select(BillBeen billBeen);
    }
}
