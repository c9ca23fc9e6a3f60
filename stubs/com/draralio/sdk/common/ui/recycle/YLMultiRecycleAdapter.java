// Stand-in for the content SDK's list layer: one list of mixed rows, each row made and bound by the item adapter whose type it has, then a footer.
package com.draralio.sdk.common.ui.recycle;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class YLMultiRecycleAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int STEP = 1000;
    private YLRecycleAdapter[] adapters = new YLRecycleAdapter[0];
    private IViewHolderCreator<Object> footCreator;
    private int preLoadNumber;
    private OnPreLoadListener preLoadListener;
    private ViewAttachedToWindowListener attachListener;
    private List dataList = new ArrayList();

    public YLMultiRecycleAdapter itemAdapter(YLRecycleAdapter... items) {
        adapters = items;
        return this;
    }

    public YLMultiRecycleAdapter footCreator(IViewHolderCreator<Object> creator) {
        footCreator = creator;
        return this;
    }

    public YLMultiRecycleAdapter preLoadNumber(int number) {
        preLoadNumber = number;
        return this;
    }

    public YLMultiRecycleAdapter preLoadListener(OnPreLoadListener listener) {
        preLoadListener = listener;
        return this;
    }

    public YLMultiRecycleAdapter viewAttachListener(ViewAttachedToWindowListener listener) {
        attachListener = listener;
        return this;
    }

    public void setDataList(List list) {
        dataList = list;
    }

    private int adapterOf(Object item) {
        for (int i = 0; i < adapters.length; i++) if (adapters[i].accepts(item)) return i;
        throw new IllegalStateException("no item adapter for " + item);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= dataList.size()) return YLRecycleAdapter.TYPE_FOOT;
        Object item = dataList.get(position);
        int i = adapterOf(item);
        return i * STEP + adapters[i].typeOf(item, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == YLRecycleAdapter.TYPE_FOOT) return footCreator.createViewHolder(parent.getContext(), parent, viewType);
        return adapters[viewType / STEP].createItem(parent, viewType % STEP);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(position < dataList.size() ? dataList.get(position) : null, dataList);
        YLRecycleAdapter.preLoad(preLoadListener, preLoadNumber, position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (footCreator == null ? 0 : 1);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        if (attachListener != null) attachListener.onViewAttachedToWindow(holder);
        YLRecycleAdapter owner = ownerOf(holder);
        if (owner != null && owner.attachListener != null) owner.attachListener.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        if (attachListener != null) attachListener.onViewDetachedFromWindow(holder);
        YLRecycleAdapter owner = ownerOf(holder);
        if (owner != null && owner.attachListener != null) owner.attachListener.onViewDetachedFromWindow(holder);
    }

    private YLRecycleAdapter ownerOf(BaseViewHolder holder) {
        int type = holder.getItemViewType();
        return type == YLRecycleAdapter.TYPE_FOOT ? null : adapters[type / STEP];
    }
}
