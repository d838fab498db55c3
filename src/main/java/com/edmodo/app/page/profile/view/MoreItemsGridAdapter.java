/*
 * Shows at most five grid cells from a list of items. When the total reported by the server
 * exceeds five, the fifth slot becomes a "more" cell giving the number of items not shown.
 * Subclasses draw the item cells. setItems replaces the total and the list together and then
 * refreshes the grid.
 */
package com.edmodo.app.page.profile.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter class containing logic for displaying grid/list of items with possible "More items"
 * grid item.
 * <p>
 * Does not reuse convert views; each cell is inflated when requested.
 *
 * @param <T> Type of item.
 */
public abstract class MoreItemsGridAdapter<T> extends BaseAdapter {
    /**
     * Both the cap on visible cells and the limit above which a "more" cell appears.
     */
    private final static int MORE_ITEMS_THRESHOLD = 5;

    private final List<T> mItems = new ArrayList<>();
    private int mTotalCount = 0;

    @Override
    public int getCount() {
        // Capped by the list size, not by the total; for example, 3 items with a total of 40 give
        // 3 cells and no room for the "more" cell.
        return Math.min(mItems.size(), MORE_ITEMS_THRESHOLD);
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        return mItems;
    }

    /**
     * The total is stored before the items so that the refresh sees both new values.
     */
    public void setItems(int totalCount, List<T> items) {
        setTotalCount(totalCount);
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (shouldShowMoreItemsGridItem()) {
            // Example: total 12 with 5 items gives items at positions 0 to 3 and the "more" cell
            // at position 4.
            if (position < (MORE_ITEMS_THRESHOLD - 1)) {
                return populateItemGridCell(position, parent);
            } else {
                return populateMoreItemsGridCell(parent);
            }
        } else {
            return populateItemGridCell(position, parent);
        }
    }

    protected abstract View populateItemGridCell(int position, ViewGroup parent);

    protected View populateMoreItemsGridCell(ViewGroup parent) {
        View view = ViewUtil.inflateView(R.layout.tv_shape_text_view, parent);
        TextView textView = (TextView) view.findViewById(R.id.text_view_text);
        textView.setText(textView.getResources().getString(R.string.add_x,
                (mTotalCount - MORE_ITEMS_THRESHOLD + 1)));
        return view;
    }

    private void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    private boolean shouldShowMoreItemsGridItem() {
        // Compares the server total, not the list size; a total of exactly 5 shows five item cells
        // and no "more" cell.
        return (mTotalCount > MORE_ITEMS_THRESHOLD);
    }
}
