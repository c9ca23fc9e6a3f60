// Stand-in for Pangle/CSJ TTDislikeDialogAbstract: base of an app-made dislike dialog for an express ad.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public TTDislikeDialogAbstract(Context context, int theme) {
        super(context, theme);
    }

    /** Layout of the dialog; 0 leaves the content to the subclass. */
    public int getLayoutId() {
        return 0;
    }

    /** Ids of the list views that show the filter words. */
    public int[] getTTDislikeListViewIds() {
        return null;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                setContentView(getLayoutInflater().inflate(getLayoutId(), null), lp);
            } else {
                setContentView(getLayoutId());
            }
        }
    }
}
