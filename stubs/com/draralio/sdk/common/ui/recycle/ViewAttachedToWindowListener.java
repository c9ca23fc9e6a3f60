// Stand-in for the content SDK's list layer: a row entering or leaving the window.
package com.draralio.sdk.common.ui.recycle;

public interface ViewAttachedToWindowListener {
    void onViewAttachedToWindow(BaseViewHolder holder);

    void onViewDetachedFromWindow(BaseViewHolder holder);
}
