/*
 * Row for one static search filter: shows its name beside a radio button and exposes that button's
 * checked state through Checkable, which the adapter sets on each bind.
 */
package com.edmodo.app.page.search.filter.view;

import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.common.view.EdmodoViewHoldable;
import com.edmodo.app.page.search.data.SearchFilter;

public class StaticSearchFilterChildViewHolder extends RecyclerView.ViewHolder implements
        EdmodoViewHoldable<SearchFilter>, Checkable {

    /**
     * Layout inflated for child rows; it must contain the radio and filter_name views looked up in
     * the constructor.
     */
    public static final int LAYOUT_ID = R.layout.search_filter_child_item_view;

    private RadioButton mButton;
    private TextView mFilterName;

    public StaticSearchFilterChildViewHolder(View itemView) {
        super(itemView);

        mButton = itemView.findViewById(R.id.radio);
        mFilterName = itemView.findViewById(R.id.filter_name);
    }

    @Override
    public void setData(SearchFilter searchFilter) {
        // A null filter or name clears the text so a recycled row does not keep the previous
        // filter's name.
        if (searchFilter == null || searchFilter.getFilterName() == null) {
            mFilterName.setText("");
        } else {
            mFilterName.setText(searchFilter.getFilterName());
        }
    }

    @Override
    public void setChecked(boolean checked) {
        mButton.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return mButton.isChecked();
    }

    @Override
    public void toggle() {
        mButton.toggle();
    }
}
