// Stand-in for the content SDK's list layer: an optional header, the data rows and an optional footer, with row taps and loading ahead near the end.
package com.draralio.sdk.common.ui.recycle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YLRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    static final int TYPE_HEAD = -1000, TYPE_FOOT = -1001;
    IViewHolderCreator<T> itemCreator;
    OnItemClickListener<T> clickListener;
    ViewAttachedToWindowListener attachListener;
    IRecycleViewItemType<T> itemType;
    int preLoadNumber;
    IViewHolderCreator<Object> headCreator, footCreator;
    OnPreLoadListener preLoadListener;
    List<T> dataList = new ArrayList<>();

    public YLRecycleAdapter<T> itemCreator(IViewHolderCreator<T> creator) {
        itemCreator = creator;
        return this;
    }

    public YLRecycleAdapter<T> clickListener(OnItemClickListener<T> listener) {
        clickListener = listener;
        return this;
    }

    public YLRecycleAdapter<T> viewAttachListener(ViewAttachedToWindowListener listener) {
        attachListener = listener;
        return this;
    }

    public YLRecycleAdapter<T> itemType(IRecycleViewItemType<T> type) {
        itemType = type;
        return this;
    }

    public YLRecycleAdapter<T> preLoadNumber(int number) {
        preLoadNumber = number;
        return this;
    }

    public YLRecycleAdapter<T> headCreator(IViewHolderCreator<Object> creator) {
        headCreator = creator;
        return this;
    }

    public YLRecycleAdapter<T> footCreator(IViewHolderCreator<Object> creator) {
        footCreator = creator;
        return this;
    }

    public YLRecycleAdapter<T> preLoadListener(OnPreLoadListener listener) {
        preLoadListener = listener;
        return this;
    }

    /** Keeps the caller's list, so rows the caller adds show after a notify. */
    public void setDataList(List<T> list) {
        dataList = list;
    }

    public void notifyDataSetChange() {
        notifyDataSetChanged();
    }

    public void notifyItemRangeInsert(int start, int count) {
        notifyItemRangeInserted(start, count);
    }

    int headCount() {
        return headCreator == null ? 0 : 1;
    }

    /** Whether a row of the mixed list belongs here: the type argument the item creator's class gives. */
    boolean accepts(Object item) {
        for (Type t : itemCreator.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getActualTypeArguments()[0] instanceof Class) {
                return ((Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0]).isInstance(item);
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    int typeOf(Object item, int position) {
        return itemType == null ? 0 : itemType.getItemTypeForDataPosition((T) item, position);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    BaseViewHolder createItem(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = itemCreator.createViewHolder(parent.getContext(), parent, viewType);
        if (clickListener != null) {
            holder.setClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) clickListener.onClick(v, pos, (T) holder.getData());
                }
            });
        }
        return holder;
    }

    static void preLoad(OnPreLoadListener listener, int preLoadNumber, int position, int count) {
        if (listener != null && position >= count - 1 - preLoadNumber && listener.hasMore()) listener.onLoadMore();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headCount()) return TYPE_HEAD;
        if (position >= headCount() + dataList.size()) return TYPE_FOOT;
        return typeOf(dataList.get(position - headCount()), position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) return headCreator.createViewHolder(parent.getContext(), parent, viewType);
        if (viewType == TYPE_FOOT) return footCreator.createViewHolder(parent.getContext(), parent, viewType);
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int index = position - headCount();
        holder.bind(index >= 0 && index < dataList.size() ? dataList.get(index) : null, dataList);
        preLoad(preLoadListener, preLoadNumber, position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return headCount() + dataList.size() + (footCreator == null ? 0 : 1);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        if (attachListener != null) attachListener.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        if (attachListener != null) attachListener.onViewDetachedFromWindow(holder);
    }
}
