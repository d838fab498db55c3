/*
 * Keeps the row's highlight bar, which reset hides and showHighlightBar reveals.
 */
package com.edmodo.notifications.viewholders;

import android.view.View;

import com.seltadex.edmodo.R;

/**
 * Base notification holder that handles the highlight bar.
 */
public class NotificationViewHolder {
    private View mHighlightBar;

    public NotificationViewHolder(View v) {
        mHighlightBar = v.findViewById(R.id.View_highlightBar);
    }

    public void reset() {
        // INVISIBLE rather than GONE keeps the bar's space, so the row layout doesn't shift.
        mHighlightBar.setVisibility(View.INVISIBLE);
    }

    public void showHighlightBar() {
        mHighlightBar.setVisibility(View.VISIBLE);
    }
}
