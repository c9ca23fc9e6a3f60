// Stand-in for the content SDK's list layer: a tap on a row (or a view inside it) with its adapter position.
package com.draralio.sdk.common.ui.inter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onClick(View view, int position, T data);
}
