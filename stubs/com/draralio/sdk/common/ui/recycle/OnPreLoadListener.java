// Stand-in for the content SDK's list layer: asked for the next page when a row near the end is shown.
package com.draralio.sdk.common.ui.recycle;

public interface OnPreLoadListener {
    void onLoadMore();

    boolean hasMore();
}
