/*
 * A single callback receives the tapped header view, so one handler can branch on its id.
 */
package com.draralio.sdk.ui.cp.detail;

import android.view.View;

/**
 * A tap on the creator page header's follow button or list-style icon.
 */
public interface OnHeaderClickListener {
    void onClick(View view);
}
