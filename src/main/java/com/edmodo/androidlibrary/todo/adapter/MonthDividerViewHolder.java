/*
 * Holds a month divider row in the planner list, showing only a month label passed in as text. It
 * looks up the same text view id as the due section header, so its layout must define that id.
 */
package com.edmodo.androidlibrary.todo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class MonthDividerViewHolder extends RecyclerView.ViewHolder
{
    public final static int LAYOUT_ID = R.layout.list_item_month_divider;

    private TextView mSectionNameTextView;

    public MonthDividerViewHolder(View itemView )
    {
        super(itemView);

        mSectionNameTextView =
            (TextView) itemView.findViewById(R.id.text_view_section_header);
    }

    public void setSectionName(String sectionName)
    {
        mSectionNameTextView.setText(sectionName);
    }
}
