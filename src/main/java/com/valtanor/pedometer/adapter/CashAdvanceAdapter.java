/*
 * Shows cash-advance options in a RecyclerView, each as a background tile with a money amount and
 * a coin cost. The background drawable is picked from three flags on the item. A tap passes the
 * row index and the whole list to the AdvanceItemCallBack, leaving any change of selection to the
 * caller. setData replaces the list reference and redraws every row.
 */
package com.valtanor.pedometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtanor.pedometer.R;
import com.valtanor.pedometer.been.CashAdvanceBeen;

import java.util.List;

public class CashAdvanceAdapter extends RecyclerView.Adapter<CashAdvanceAdapter.MyviewHolder> {

    private Context context;
    private List<CashAdvanceBeen> advanceBeenList;
    private AdvanceItemCallBack advanceItemCallBack;

    public CashAdvanceAdapter(Context context, List<CashAdvanceBeen> advanceBeenList, AdvanceItemCallBack advanceItemCallBack) {
        this.context = context;
        this.advanceBeenList = advanceBeenList;
        this.advanceItemCallBack = advanceItemCallBack;
    }

    /**
     * Keeps the caller's list object itself rather than a copy. The list must not be null, since
     * getItemCount reads its size.
     */
    public void setData(List<CashAdvanceBeen> advanceBeens) {
        advanceBeenList = advanceBeens;
        notifyDataSetChanged();
    }

    @Override
    public CashAdvanceAdapter.MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cash_advance, parent, false);
        return new MyviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CashAdvanceAdapter.MyviewHolder holder, final int position) {

        final CashAdvanceBeen cashAdvanceBeen = advanceBeenList.get(position);
        // Background choice, by example: isNew and isNewCash both true gives bg_no_new_cash
        // whatever the selection. isNew true, isNewCash false and isSelect true gives
        // bg_cash_advance_new_p. isNew false ignores isNewCash and uses bg_cash_advance_p or
        // bg_cash_advance_n by isSelect.
        if (cashAdvanceBeen.isNew()) {
            if (cashAdvanceBeen.isNewCash()) {
                holder.layoutBg.setBackgroundResource(R.drawable.bg_no_new_cash);
            } else {
                if (cashAdvanceBeen.isSelect()) {
                    holder.layoutBg.setBackgroundResource(R.drawable.bg_cash_advance_new_p);
                } else {
                    holder.layoutBg.setBackgroundResource(R.drawable.bg_cash_advance_new_n);
                }
            }

        } else {
            if (cashAdvanceBeen.isSelect()) {
                holder.layoutBg.setBackgroundResource(R.drawable.bg_cash_advance_p);
            } else {
                holder.layoutBg.setBackgroundResource(R.drawable.bg_cash_advance_n);
            }
        }

        // Money and coin appear as their string form followed by the 元 and 金币 unit suffixes.
        holder.txtMoney.setText(cashAdvanceBeen.getMoney() + "元");
        holder.txtCoin.setText(cashAdvanceBeen.getCoin() + "金币");

        holder.layoutBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items marked isNewCash ignore taps, which matches the fixed background they get
                // above.
                if (cashAdvanceBeen.isNewCash()) return;
                advanceItemCallBack.selectIndex(position, advanceBeenList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return advanceBeenList.size();
    }

    class MyviewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_bg)
        RelativeLayout layoutBg;
        @BindView(R.id.txt_money)
        TextView txtMoney;
        @BindView(R.id.txt_coin)
        TextView txtCoin;

        public MyviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface AdvanceItemCallBack {
        void selectIndex(int index, List<CashAdvanceBeen> advanceBeens);
    }
}
