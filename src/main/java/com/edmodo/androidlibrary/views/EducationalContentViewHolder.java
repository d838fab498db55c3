/*
 * Binds an empty-state row. The heading, body and call-to-action button are each shown when given
 * text and hidden when given null, and below them is a list of checked text lines. setEmptyState
 * and setCheckedText work independently. The checked list reuses its existing child views when the
 * line count matches and otherwise rebuilds them.
 */
package com.edmodo.androidlibrary.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

import java.util.List;

public class EducationalContentViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.educational_content_no_refresh_view;

    private final TextView mHeadingTextView;
    private final TextView mBodyTextView;
    private final Button mCallToActionButton;
    private final LinearLayout mCheckedContainer;

    public EducationalContentViewHolder(View itemView) {
        super(itemView);
        mHeadingTextView = itemView.findViewById(R.id.textview_no_data);
        mBodyTextView = itemView.findViewById(R.id.textview_no_data_description);
        mCallToActionButton = itemView.findViewById(R.id.button_no_data_cta);
        mCheckedContainer = itemView.findViewById(R.id.no_data_checked_container);
    }

    public void setEmptyState(String headingText, String bodyText, String ctaText,
                              View.OnClickListener listener) {
        // Text is cleared as well as hidden, so a recycled row keeps no stale text. An empty
        // string is not null, so it leaves the view visible but blank.
        if(headingText != null) {
            mHeadingTextView.setText(headingText);
            mHeadingTextView.setVisibility(View.VISIBLE);
        } else {
            mHeadingTextView.setText(null);
            mHeadingTextView.setVisibility(View.GONE);
        }
        if(bodyText != null) {
            mBodyTextView.setText(bodyText);
            mBodyTextView.setVisibility(View.VISIBLE);
        } else {
            mBodyTextView.setText(null);
            mBodyTextView.setVisibility(View.GONE);
        }
        if(ctaText != null) {
            mCallToActionButton.setText(ctaText);
            mCallToActionButton.setVisibility(View.VISIBLE);
        } else {
            mCallToActionButton.setText(null);
            mCallToActionButton.setVisibility(View.GONE);
        }
        // The listener is set even when the button is hidden. Passing null leaves the button with
        // no click handler from an earlier binding.
        mCallToActionButton.setOnClickListener(listener);
    }

    public void setCheckedText(List<String> text) {
        // A null or empty list removes all children, so the next non-empty list always takes the
        // rebuild path.
        if(text == null || text.size() == 0) {
            mCheckedContainer.removeAllViews();
            mCheckedContainer.setVisibility(View.GONE);
        } else {
            mCheckedContainer.setVisibility(View.VISIBLE);
            // For example, three children and three new lines update the text in place, while
            // three children and two lines remove everything and inflate two views. The cast
            // relies on the children being the CheckedTextViews this method inflates.
            if (text.size() == mCheckedContainer.getChildCount()) {
                //Views already added, just modify text
                for (int i = 0; i < text.size(); i++) {
                    CheckedTextView child = (CheckedTextView) mCheckedContainer.getChildAt(i);
                    child.setText(text.get(i));
                    child.setVisibility(View.VISIBLE);
                }
            } else {
                //View count changed, removing all views and re-adding
                mCheckedContainer.removeAllViews();
                for (String oneText: text) {
                    // attachToRoot is false, so inflate returns the new view itself, which the
                    // cast needs. The container is still used for layout params, and the view is
                    // added explicitly below.
                    CheckedTextView newView = (CheckedTextView) LayoutInflater
                            .from(mCheckedContainer.getContext())
                            .inflate(R.layout.educational_content_checked_textview,
                                    mCheckedContainer, false);
                    newView.setText(oneText);
                    newView.setVisibility(View.VISIBLE);
                    mCheckedContainer.addView(newView);
                }
            }
        }
    }
}
