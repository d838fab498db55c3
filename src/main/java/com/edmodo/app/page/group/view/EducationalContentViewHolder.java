/*
 * Binds an empty-state card inside a RecyclerView row: a heading, a body, a call-to-action button
 * and a container of checked text rows. setEmptyState toggles each of the three text views on its
 * own: a non-null string shows the view, and null clears and hides it. setCheckedText fills the
 * container from a list of strings. It reuses the existing child rows when the counts match and
 * rebuilds them otherwise.
 */
package com.edmodo.app.page.group.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

import java.util.List;

/**
 * View holder that contains a "No data available" message formatted to inform the user of
 * what they are supposed to do next to interface with a certain screen.
 *
 */
public class EducationalContentViewHolder extends RecyclerView.ViewHolder {

    /**
     * The layout must contain the four view ids looked up in the constructor, or the matching
     * fields are null and the setters below fail.
     */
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

    /**
     * Each string is handled separately, so passing null for callToAction hides only the button.
     * The listener is attached even when the button is hidden, and it replaces any listener from
     * an earlier bind.
     */
    public void setEmptyState(
            String heading, String body, String callToAction, View.OnClickListener listener) {
        if (heading != null) {
            mHeadingTextView.setText(heading);
            mHeadingTextView.setVisibility(View.VISIBLE);
        } else {
            mHeadingTextView.setText(null);
            mHeadingTextView.setVisibility(View.GONE);
        }

        if (body != null) {
            mBodyTextView.setText(body);
            mBodyTextView.setVisibility(View.VISIBLE);
        } else {
            mBodyTextView.setText(null);
            mBodyTextView.setVisibility(View.GONE);
        }

        if (callToAction != null) {
            mCallToActionButton.setText(callToAction);
            mCallToActionButton.setVisibility(View.VISIBLE);
        } else {
            mCallToActionButton.setText(null);
            mCallToActionButton.setVisibility(View.GONE);
        }

        mCallToActionButton.setOnClickListener(listener);
    }

    public void setCheckedText(List<String> checkedText) {
        // A null or empty list removes every row and hides the container, so the next non-empty
        // bind rebuilds from zero children.
        if (checkedText == null || checkedText.size() == 0) {
            mCheckedContainer.removeAllViews();
            mCheckedContainer.setVisibility(View.GONE);
        } else {
            mCheckedContainer.setVisibility(View.VISIBLE);

            // When the counts match, the existing children are reused in order and only their text
            // is reset. For example, binding three strings to a container that already holds three
            // rows inflates nothing. The cast assumes every child was added by the branch below.
            if (checkedText.size() == mCheckedContainer.getChildCount()) {
                for (int i = 0; i < checkedText.size(); i++) {
                    CheckedTextView textView = (CheckedTextView) mCheckedContainer.getChildAt(i);
                    textView.setText(checkedText.get(i));
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                // A different count discards all rows and inflates one per string. Inflating with
                // attachToRoot false and then calling addView keeps the layout params from the
                // container. The cast requires the layout's root to be a CheckedTextView.
                mCheckedContainer.removeAllViews();

                for (String checkedString : checkedText) {
                    CheckedTextView checkedTextView = (CheckedTextView) LayoutInflater.from(
                            mCheckedContainer.getContext()).inflate(
                            R.layout.educational_content_checked_textview, mCheckedContainer, false);
                    checkedTextView.setText(checkedString);
                    checkedTextView.setVisibility(View.VISIBLE);
                    mCheckedContainer.addView(checkedTextView);
                }
            }
        }
    }

}
