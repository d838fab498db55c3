/*
 * ArrayAdapter base for navigation spinners that sets the dropdown layout and remembers which
 * position is selected, so subclasses can style rows differently.
 */
package com.edmodo.androidlibrary;

import android.content.Context;
import android.widget.ArrayAdapter;

public abstract class NavigationSpinnerAdapter<T> extends ArrayAdapter<T> {

    protected int mSelectedItemPosition;

    /**
     * With this constructor, the root view of resId must itself be the TextView, as ArrayAdapter
     * requires; the other constructor names the text view by id.
     */
    public NavigationSpinnerAdapter(Context context, T[] objects, int selectedItemPosition, int resId, int dropDownResId) {
        super(context, resId, objects);
        setDropDownViewResource(dropDownResId);
        mSelectedItemPosition = selectedItemPosition;
    }

    public NavigationSpinnerAdapter(Context context, T[] objects, int selectedItemPosition, int resId, int textViewResId, int dropDownResId) {
        super(context, resId, textViewResId, objects);
        setDropDownViewResource(dropDownResId);
        mSelectedItemPosition = selectedItemPosition;
    }

    /**
     * Changing the position does not redraw any rows already shown.
     */
    public void setSelectedItemPosition(int selectedItemPosition) {
        mSelectedItemPosition = selectedItemPosition;
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }
}
