/*
 * Header row for one static filter group, showing the group name as its title, or blank text when
 * the group or its name is null so a recycled header keeps no old title.
 */
package com.edmodo.app.page.search.filter.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.common.view.EdmodoViewHoldable;

public class StaticSearchFilterGroupViewHolder extends RecyclerView.ViewHolder implements
        EdmodoViewHoldable<StaticSearchFilterGroup> {

    /**
     * Layout inflated for group headers; it must contain the title view looked up in the
     * constructor.
     */
    public static final int LAYOUT_ID = R.layout.search_filter_group_item_view;

    private TextView mTitleTextView;

    public StaticSearchFilterGroupViewHolder(View itemView) {
        super(itemView);
        mTitleTextView = itemView.findViewById(R.id.title);

    }

    @Override
    public void setData(StaticSearchFilterGroup model) {
        if (model == null || model.getName() == null) {
            mTitleTextView.setText("");
        } else {
            mTitleTextView.setText(model.getName());
        }
    }
}
