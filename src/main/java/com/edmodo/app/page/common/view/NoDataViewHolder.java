/*
 * Binds an empty-state row with a heading, a body text and a call-to-action button. Each part is
 * shown only when its string is non-null and is hidden with GONE otherwise. The constructor looks
 * up the three views once. setEmptyState rewrites all of them on every call, so a recycled holder
 * never keeps text from an earlier bind.
 */
package com.edmodo.app.page.common.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class NoDataViewHolder extends RecyclerView.ViewHolder {
    /**
     * Two layouts are offered, and the constructor looks up the same three view ids in whichever
     * one was inflated, so both must contain them for setEmptyState to work.
     */
    public static final int LAYOUT_ID = R.layout.no_data_view;
    public static final int NO_REFRESH_LAYOUT_ID = R.layout.no_data_no_refresh_view;

    private final TextView mHeadingTextView;
    private final TextView mBodyTextView;
    private final Button mCallToActionButton;

    public NoDataViewHolder(View view) {
        super(view);

        mHeadingTextView = (TextView) view.findViewById(R.id.textview_no_data);
        mBodyTextView = (TextView) view.findViewById(R.id.textview_no_data_description);
        mCallToActionButton = (Button) view.findViewById(R.id.button_no_data_cta);
    }

    public void setEmptyState(String heading, String body, String cta, View.OnClickListener onCTAClicked) {
        if(heading != null) {
            mHeadingTextView.setText(heading);
            mHeadingTextView.setVisibility(View.VISIBLE);
        } else {
            mHeadingTextView.setText(null);
            mHeadingTextView.setVisibility(View.GONE);
        }

        if(body != null) {
            mBodyTextView.setText(body);
            mBodyTextView.setVisibility(View.VISIBLE);
        } else {
            mBodyTextView.setText(null);
            mBodyTextView.setVisibility(View.GONE);
        }

        if(cta != null) {
            mCallToActionButton.setText(cta);
            mCallToActionButton.setVisibility(View.VISIBLE);
        } else {
            mCallToActionButton.setText(null);
            mCallToActionButton.setVisibility(View.GONE);
        }

        // The listener is set even when cta is null, so passing null clears a listener left from a
        // previous bind; with a null cta the button is hidden anyway.
        mCallToActionButton.setOnClickListener(onCTAClicked);
    }
}
