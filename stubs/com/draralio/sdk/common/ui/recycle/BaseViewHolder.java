// Stand-in for the content SDK's list layer: a row inflated from its layout; initView runs once, at construction.
package com.draralio.sdk.common.ui.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    /** Views inside the row whose taps reach the adapter's click listener, besides the row itself. */
    protected final List<View> clickViews = new ArrayList<>();
    private T data;

    public BaseViewHolder(Context context, ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        initView();
    }

    protected abstract void initView();

    public abstract void onBindViewHolder(T data, List<T> list);

    public T getData() {
        return data;
    }

    public int getViewHolderPosition() {
        return getAdapterPosition();
    }

    @SuppressWarnings("unchecked")
    void bind(Object item, List<?> list) {
        data = (T) item;
        onBindViewHolder(data, (List<T>) list);
    }

    void setClick(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        for (View v : clickViews) v.setOnClickListener(listener);
    }
}
