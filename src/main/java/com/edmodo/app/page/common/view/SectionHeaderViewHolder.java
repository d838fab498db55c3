/*
 * Shows a section heading in a list row. The text can come from setData, from a plain string, or
 * from a string resource id, and setBackgroundColor tints the whole row view.
 */
package com.edmodo.app.page.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder implements EdmodoViewHoldable<String> {
    public static final int LAYOUT_ID = R.layout.list_item_section_header;

    private TextView mSectionNameTextView;

    public SectionHeaderViewHolder(View view) {
        super(view);
        mSectionNameTextView = (TextView) view.findViewById(R.id.text_view_section_header);
    }

    @Override
    public void setData(String data) {
        mSectionNameTextView.setText(data);
    }

    /**
     * Takes a resolved color value, not a color resource id, and applies it to itemView, so it
     * covers the entire row rather than just the label.
     */
    public void setBackgroundColor(@ColorInt int color) {
        itemView.setBackgroundColor(color);
    }

    public void setSectionName(@StringRes int sectionNameId) {
        mSectionNameTextView.setText(sectionNameId);
    }

    public void setSectionName(String sectionName) {
        mSectionNameTextView.setText(sectionName);
    }
}
