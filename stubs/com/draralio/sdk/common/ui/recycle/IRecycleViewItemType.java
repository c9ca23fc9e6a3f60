// Stand-in for the content SDK's list layer: the view type of a data row.
package com.draralio.sdk.common.ui.recycle;

public interface IRecycleViewItemType<T> {
    int getItemTypeForDataPosition(T data, int position);
}
