/*
 * Row holder that shows a section title and an item count from the
 * list_item_parent_due_section_header layout. create inflates the layout, and the caller then sets
 * the name from a string resource and the count separately.
 */
package com.edmodo.app.page.launch.navigation.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;

public class ParentDueSectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public static ParentDueSectionHeaderViewHolder create(ViewGroup parent) {
        View itemView = ViewUtil.inflateView(R.layout.list_item_parent_due_section_header, parent);
        return new ParentDueSectionHeaderViewHolder(itemView);
    }

    private TextView mTvSectionName;
    private TextView mTvNumOfItems;

    private ParentDueSectionHeaderViewHolder(View itemView) {
        super(itemView);
        mTvSectionName = itemView.findViewById(R.id.tv_section_header);
        mTvNumOfItems = itemView.findViewById(R.id.tv_number_of_items);
    }

    public void setSectionName(int resId) {
        mTvSectionName.setText(resId);
    }

    /**
     * String.valueOf is needed because TextView.setText(int) would treat the count as a string
     * resource ID.
     */
    public void setNumOfItems(int count) {
        mTvNumOfItems.setText(String.valueOf(count));
    }
}
