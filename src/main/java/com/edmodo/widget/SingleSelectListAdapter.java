/*
 * Adapter that remembers one selected position, starting at AdapterView.INVALID_POSITION, and
 * refreshes its views whenever that position changes.
 */
package com.edmodo.widget;

import android.widget.AdapterView;

import com.edmodo.datastructures.IDable;

public abstract class SingleSelectListAdapter<T extends IDable> extends ListAdapter<T>
{
    private int  mSelectedPosition;

    public SingleSelectListAdapter()
    {
        mSelectedPosition = AdapterView.INVALID_POSITION;
    }

    /** Sets the selected position and refreshes the views. */
    public void setSelectedPosition(int position)
    {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition()
    {
        return mSelectedPosition;
    }

    public T getSelectedItem()
    {
        T selectedItem = null;
        if (mSelectedPosition != AdapterView.INVALID_POSITION)
        {
            // getItem is called only once a position has been set; any stored value is passed
            // straight through, including one that is out of range.
            selectedItem = getItem(mSelectedPosition);
        }

        return selectedItem;
    }

    public boolean isSelected(int position)
    {
        return (mSelectedPosition == position);
    }

}
