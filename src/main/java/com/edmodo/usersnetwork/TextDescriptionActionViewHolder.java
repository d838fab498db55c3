/*
 * Base row holder that looks up a name text, a description text and an action button from the
 * shared layout. Subclasses bind through setLabels.
 */
package com.edmodo.usersnetwork;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.widget.ProgressTextButton;
import com.seltadex.edmodo.R;

@SuppressWarnings("WeakerAccess")
public class TextDescriptionActionViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.text_description_action;
    private final TextView mTextView;
    protected final TextView mDescriptionTextView;
    final ProgressTextButton mActionButton;

    TextDescriptionActionViewHolder(View itemView) {
        super(itemView);

        mTextView = itemView.findViewById(R.id.text_view);
        mDescriptionTextView = itemView.findViewById(R.id.text_view_description);
        mActionButton = itemView.findViewById(R.id.button_action);
    }

    void setLabels(String nameText, String descriptionText, int actionButtonLabelId) {
        mTextView.setText(nameText);
        mDescriptionTextView.setText(descriptionText);
        // Only a positive resource id replaces the button text; 0 or less keeps whatever label is
        // already there.
        if (actionButtonLabelId > 0) {
            mActionButton.setText(actionButtonLabelId);
        }
    }
}
