/*
 * Shows a RecyclerView strip of sign-in days, where each Integer in the list is a coin amount
 * drawn in one cell and cells up to signDay get the signed style. setData replaces the list and
 * signDay together before refreshing. Each MyviewHolder has its two TextViews injected by
 * ButterKnife when it is created.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtanor.pedometer.R;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.MyviewHolder> {

    private Context mContext;
    private List<Integer> signBeenList;
    private SignCallBack signCallBack;
    /**
     * Count of days already signed; onBindViewHolder compares it against 1-based positions.
     */
    private int signDay;

    public SignAdapter(Context context, List<Integer> signBeenList, int signDay, SignCallBack signCallBack) {
        mContext = context;
        this.signBeenList = signBeenList;
        this.signCallBack = signCallBack;
        this.signDay = signDay;
    }

    public void setData(List<Integer> signBeenList, int signDay) {
        this.signDay = signDay;
        this.signBeenList = signBeenList;
        notifyDataSetChanged();
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the item layout's params apply while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_day, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {
        holder.txtCoinNum.setText(signBeenList.get(position) + "");

        // A cell counts as signed when its 1-based day is at most signDay; with signDay 3,
        // positions 0 to 2 get the signed background and orange label and positions 3 onward the
        // unsigned style.
        if (signDay >= position + 1) {
            holder.txtCoinNum.setBackgroundResource(R.drawable.bg_coin_sign);
            holder.txtDay.setTextColor(Color.parseColor("#FF9F57"));
        } else {
            holder.txtCoinNum.setBackgroundResource(R.drawable.bg_coin_sign_no);
            holder.txtDay.setTextColor(Color.parseColor("#333333"));
        }

        // Labels are set only for the first seven positions; a cell at position 7 or later keeps
        // whatever label its recycled holder last had.
        if (position == 0) {
            holder.txtDay.setText("1天");
        } else if (position == 1) {
            holder.txtDay.setText("2天");
        } else if (position == 2) {
            holder.txtDay.setText("3天");
        } else if (position == 3) {
            holder.txtDay.setText("4天");
        } else if (position == 4) {
            holder.txtDay.setText("5天");
        } else if (position == 5) {
            holder.txtDay.setText("6天");
        } else if (position == 6) {
            holder.txtDay.setText("7天");
        }

    }

    @Override
    public int getItemCount() {
        return signBeenList.size();
    }

    public interface SignCallBack {
        void sign();
    }

    class MyviewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_coin_num)
        TextView txtCoinNum;
        @BindView(R.id.txt_day)
        TextView txtDay;

        public MyviewHolder(View itemView) {
            super(itemView);
            // Runs the generated binding, which fills txtCoinNum and txtDay before any bind call
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
