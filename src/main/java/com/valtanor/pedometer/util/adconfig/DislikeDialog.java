/*
 * A dialog built in code that lists an ad's filter words as tappable text rows in a vertical white
 * layout. A tap passes the chosen word to the OnDislikeItemClick listener, if one is set, and then
 * closes the dialog; show also notifies the same listener. The listener may be set at any time
 * before a tap or show, since both read the field when they run. A null list gives an empty
 * dialog.
 */
package com.valtanor.pedometer.util.adconfig;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.valtanor.pedometer.R;

import java.util.List;

/**
 * The app's own dislike dialog of an express ad: one row per filter word; a tap reports that word.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final List<FilterWord> mList;
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context, R.style.Dialog);
        this.mList = words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // Converts 16 dp to pixels, for example 48 px at density 3; the layout gets half of it
        // above and below, and each row the same.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, pad / 2);
        if (mList != null) {
            for (final FilterWord word : mList) {
                TextView item = new TextView(getContext());
                item.setText(word.getName());
                item.setTextColor(0xFF212121);
                // A plain number passed to setTextSize is read as sp.
                item.setTextSize(15);
                item.setPadding(0, pad / 2, 0, pad / 2);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDislikeItemClick != null) {
                            mOnDislikeItemClick.onItemClick(word);
                        }
                        // dismiss runs even without a listener, so every tap closes the dialog.
                        dismiss();
                    }
                });
                layout.addView(item);
            }
        }
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        if (mOnDislikeItemClick != null) {
            // The listener is told only after super.show has run.
            mOnDislikeItemClick.show();
        }
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);

        void show();
    }
}
