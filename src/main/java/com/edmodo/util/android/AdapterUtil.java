/*
 * Builds spinner ArrayAdapters from an array, a list or a string-array resource. All three use the
 * same two platform layouts: simple_spinner_item for the closed spinner and
 * simple_dropdown_item_1line for the open list. Each overload sets the drop-down resource before
 * returning the adapter.
 */
package com.edmodo.util.android;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public final class AdapterUtil {

    private static final int DEFAULT_SPINNER_LAYOUT_ID =
        android.R.layout.simple_spinner_item;
    private static final int DEFAULT_DROPDOWN_LAYOUT_ID =
        android.R.layout.simple_dropdown_item_1line;

    /**
     * ArrayAdapter shows each item through its toString(), so T should give readable text.
     */
    public static <T> ArrayAdapter<T> createArrayAdapter(Context context, T[] objects) {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(context, DEFAULT_SPINNER_LAYOUT_ID, objects);
        adapter.setDropDownViewResource(DEFAULT_DROPDOWN_LAYOUT_ID);
        return adapter;
    }

    public static <T> ArrayAdapter<T> createArrayAdapter(Context context, List<T> objects) {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(context, DEFAULT_SPINNER_LAYOUT_ID, objects);
        adapter.setDropDownViewResource(DEFAULT_DROPDOWN_LAYOUT_ID);
        return adapter;
    }

    /**
     * createFromResource loads the array as CharSequence items, which fixes the adapter's type
     * parameter.
     */
    public static ArrayAdapter<CharSequence> createArrayAdapter(Context context,
        int stringArrayId) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
            context, stringArrayId, DEFAULT_SPINNER_LAYOUT_ID);
        adapter.setDropDownViewResource(DEFAULT_DROPDOWN_LAYOUT_ID);
        return adapter;
    }
}
