/*
 * Shows one line of text as a section header in a RecyclerView. The text can come from setData,
 * through the EdmodoViewHoldable interface, or from either setSectionName overload, and all three
 * write the same TextView.
 */
package com.edmodo.androidlibrary.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

/**
 * Section header that can be added to {@link RecyclerView}.
 *
 */
public class SectionHeaderViewHolder extends RecyclerView.ViewHolder
                                      implements EdmodoViewHoldable<String> {

    public static final int LAYOUT_ID = R.layout.list_item_section_header;

    private TextView mSectionNameTextView;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);

        mSectionNameTextView = itemView.findViewById(R.id.text_view_section_header);
    }

    @Override
    public void setData(String data) {
        mSectionNameTextView.setText(data);
    }

    public void setBackgroundColor(@ColorInt int resId) {
        itemView.setBackgroundColor(resId);
    }

    /**
     * Set the text of the section header.
     */
    public void setSectionName(@StringRes int sectionName) {
        mSectionNameTextView.setText(sectionName);
    }

    /**
     * Set the text of the section header.
     */
    public void setSectionName(String sectionName) {
        mSectionNameTextView.setText(sectionName);
    }
}
