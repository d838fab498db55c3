/*
 * Adapter for an infinite-scroll grid that holds a list of items and can append one extra
 * loading-indicator cell after them. Positions below the item count map to items and use the
 * NORMAL view type; the single extra position, counted only while the flag is on, uses LOADING and
 * gets a view inflated here. Subclasses supply newView and bindView for item cells, and selection
 * comes from MultiSelectAdapter, whose getItemsCount here counts only real items.
 */
package com.edmodo.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.datastructures.IDable;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public abstract class InfiniteScrollGridViewAdapter<T extends IDable>
extends MultiSelectAdapter<T>
{
    private static final int LOADING_INDICATOR_LAYOUT_ID  = R.layout.infinite_scroll_grid_view_loading_indicator;

    private List<T>          mItems;

    // If true, then the final item will be the loading indicator
    private boolean          mShowLoadingIndicator;

    public InfiniteScrollGridViewAdapter()
    {
        mItems = new ArrayList<T>();
        mShowLoadingIndicator = false;
    }

    public enum ViewType
    {
        NORMAL,
        LOADING
    }

    @Override
    public int getCount()
    {
        // Example: 20 items with the indicator on gives 21, and position 20 is the loading cell.
        int count = mItems.size();
        if (mShowLoadingIndicator)
        {
            count++;
        }
        return count;
    }

    /**
     * Returns the item if the position is less than the items size, or null
     * otherwise (e.g. for the loading indicator).
     */
    @Override
    public T getItem(int position)
    {
        T item = null;
        if (position < mItems.size())
        {
            item = mItems.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, not the items' own ids.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Ordinals 0 and 1 stay within 0 to getViewTypeCount() - 1, as the adapter contract
        // requires.
        return (position < mItems.size()) ? ViewType.NORMAL.ordinal() : ViewType.LOADING.ordinal();
    }

    @Override
    public int getViewTypeCount()
    {
        return ViewType.values().length;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final View v;

        final int type = getItemViewType(position);
        if (ViewType.NORMAL.ordinal() == type)
        {
            // Reusing convertView is safe here because separate view types keep item cells and
            // loading cells in separate recycling pools.
            v = (convertView != null) ? convertView : newView(parent);
            bindView(v, position);
        }
        else
        {
            // Disregard binding the list item to a view and just recycle it
            // if possible
            v = (convertView != null) ? convertView : createLoadingView(parent);
        }

        return v;
    }

    @Override
    public int getItemsCount()
    {
        return mItems.size();
    }

    public void add(T item)
    {
        mItems.add(item);
    }

    public void addAll(List<T> data, boolean showLoadingIndicator)
    {
        mShowLoadingIndicator = showLoadingIndicator;
        // Appends to the held list and replaces the indicator flag in the same call.
        mItems.addAll(data);
    }

    public void set(List<T> data)
    {
        // Keeps the caller's list object itself, so later changes to it show up here; the
        // indicator flag is left as it was.
        mItems = data;
    }

    public void set(List<T> data, boolean showLoadingIndicator)
    {
        mShowLoadingIndicator = showLoadingIndicator;
        mItems = data;
    }

    public List<T> getItems()
    {
        return mItems;
    }

    public T getLastItem()
    {
        // On an empty list the index becomes -1, which List.get rejects with
        // IndexOutOfBoundsException.
        return mItems.get(mItems.size() - 1);
    }

    public abstract View newView(ViewGroup parent);

    public abstract void bindView(View view, int position);

    public void setLoadingIndicator(boolean show)
    {
        mShowLoadingIndicator = show;
    }

    private static View createLoadingView(ViewGroup parent)
    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false gives the view layout params from the grid
        // without adding it, so the grid can add it itself.
        return inflater.inflate(LOADING_INDICATOR_LAYOUT_ID, parent, false);
    }

}
