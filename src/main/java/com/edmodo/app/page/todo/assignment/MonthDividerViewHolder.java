/*
 * Holds a month divider row whose only content is a title. The adapter sets it to the item's month
 * divider title, or to an empty string when there is no item.
 */
package com.edmodo.app.page.todo.assignment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class MonthDividerViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.list_item_month_divider;
    private TextView mSectionNameTextView;

    public MonthDividerViewHolder(View itemView) {
        super(itemView);
        mSectionNameTextView = (TextView) itemView.findViewById(R.id.text_view_section_header);
    }

    public void setSectionName(String name) {
        mSectionNameTextView.setText(name);
    }
}
