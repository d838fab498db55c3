package com.edmodo.androidlibrary.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.Check;

/**
 * Bordered selection row that can start hidden.
 */
public class LabelBorderSelectionViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.label_border_selection_list_item;

    private TextView mLabelTextView;

    /**
     * Creates a view holder for LabelBorderSelectionViewHolder
     *
     * @param defaultVisibilityBehavior Initial item view visibility; a {@link View#GONE} item view
     *                                  is shown again once non-empty text is set
     */
    public LabelBorderSelectionViewHolder(View itemView, int defaultVisibilityBehavior) {
        super(itemView);
        mLabelTextView = itemView.findViewById(R.id.textview_label);
        itemView.setVisibility(defaultVisibilityBehavior);
    }

    public void setViews(@StringRes int hintId, @StringRes int labelId, View.OnClickListener listener) {
        setViews(hintId, itemView.getContext().getString(labelId), listener);
    }

    public void setViews(@StringRes int hintId, String text,
                         View.OnClickListener listener) {
        // Only makes the row visible; empty text never hides it again.
        if (itemView.getVisibility() == View.GONE && !Check.isNullOrEmpty(text)) {
            // recover from collapsed state
            itemView.setVisibility(View.VISIBLE);
        }

        mLabelTextView.setHint(hintId);
        mLabelTextView.setText(text);
        itemView.setOnClickListener(listener);
    }
}
