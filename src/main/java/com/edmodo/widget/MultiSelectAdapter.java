/*
 * Base adapter that tracks selected positions in a SparseBooleanArray that only ever holds true
 * entries. Toggling, clearing and select-all change that set and then call notifyDataSetChanged so
 * the views redraw. Readers map the selected positions back to items through the subclass's
 * getItem. Selection is keyed by position, so it stays with positions and does not follow items
 * that move.
 */
package com.edmodo.widget;

import android.util.SparseBooleanArray;
import android.widget.BaseAdapter;

import com.edmodo.datastructures.IDable;
import com.edmodo.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiSelectAdapter<T extends IDable> extends BaseAdapter
{
    @SuppressWarnings("rawtypes")
    private static final Class CLASS = MultiSelectAdapter.class;
    private SparseBooleanArray mSelectedPositions;

    public MultiSelectAdapter()
    {
        super();
        mSelectedPositions = new SparseBooleanArray();
    }

    public void toggleSelected(int position)
    {
        // Deleting instead of storing false keeps every stored entry true, so size() equals the
        // number of selected positions.
        final boolean isSelected = mSelectedPositions.get(position, false);

        if (isSelected)
        {
            mSelectedPositions.delete(position);
        }
        else
        {
            mSelectedPositions.put(position, true);
        }

        notifyDataSetChanged();
    }

    public void clearSelection()
    {
        mSelectedPositions.clear();
        notifyDataSetChanged();
    }

    public void selectAll()
    {
        // Uses getItemsCount rather than getCount, so an extra non-item position such as a loading
        // cell is never selected.
        int count = getItemsCount();
        for (int i = 0; i < count; i++)
        {
            mSelectedPositions.put(i, true);
        }

        notifyDataSetChanged();
    }

    public boolean hasSelectedItems()
    {
        return mSelectedPositions.size() > 0;
    }

    public int getSelectedCount()
    {
        return mSelectedPositions.size();
    }

    public List<T> getSelectedItems()
    {
        List<T> selectedItems = new ArrayList<T>();
        // Scans positions from 0 upward, so the result comes back in ascending position order.
        int totalItems = getCount();
        for (int i = 0; i < totalItems; i++)
        {
            boolean isSelectedItem = mSelectedPositions.get(i, false);
            if (isSelectedItem)
            {
                T item = getItem(i);
                selectedItems.add(item);
            }
        }

        return selectedItems;
    }

    public int[] getSelectedItemIds()
    {
        List<T> selectedItems = getSelectedItems();
        final int selectedItemCount = selectedItems.size();

        int[] selectedItemIds;

        // With nothing selected this returns null rather than an empty array, so callers must
        // check for it.
        if (selectedItemCount == 0)
        {
            LogUtil.w(CLASS, "No items selected for deletion.");
            selectedItemIds = null;
        }
        else
        {
            selectedItemIds = new int[selectedItemCount];

            int index = 0;
            for (T item : selectedItems)
            {
                int itemId = item.getId();
                selectedItemIds[index] = itemId;
                index++;
            }
        }

        return selectedItemIds;
    }

    public boolean isSelected(int positionShowAbove)
    {
        return mSelectedPositions.get(positionShowAbove, false);
    }

    @Override
    public abstract T getItem(int position);

    protected abstract int getItemsCount();

}
