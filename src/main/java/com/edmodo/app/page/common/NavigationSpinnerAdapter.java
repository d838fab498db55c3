/*
 * An ArrayAdapter for a navigation spinner that also records which position is selected. Both
 * constructors set the drop-down layout and the initial selection. The second also names the text
 * view inside the item layout.
 */
package com.edmodo.app.page.common;

import android.content.Context;
import android.widget.ArrayAdapter;

public abstract class NavigationSpinnerAdapter<T> extends ArrayAdapter<T> {

    /**
     * The position is stored as given, with no check against the item count. Subclasses read it to
     * mark the current item.
     */
    protected int mSelectedItemPosition;

    public NavigationSpinnerAdapter(Context context, T[] objects, int initialSelectedItemPosition,
                                    int resource, int dropDownResource) {
        super(context, resource, objects);
        setDropDownViewResource(dropDownResource);
        mSelectedItemPosition = initialSelectedItemPosition;
    }

    public NavigationSpinnerAdapter(Context context, T[] objects, int initialSelectedItemPosition,
                                    int resource, int textViewResourceId, int dropDownResource) {
        super(context, resource, textViewResourceId, objects);
        setDropDownViewResource(dropDownResource);
        mSelectedItemPosition = initialSelectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        mSelectedItemPosition = position;
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }
}
