/*
 * Builds ArrayAdapters from an array, a list or a string-array resource, each with the same two
 * platform layouts: a single-line spinner item for the closed view and a single-line dropdown item
 * for the open list.
 */
package com.edmodo.util;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Utility class for working with a variety of ArrayAdapters.
 */
public final class AdapterUtil
{
    private static final int DEFAULT_DROPDOWN_LAYOUT_ID = android.R.layout.simple_dropdown_item_1line;
    private static final int DEFAULT_SPINNER_LAYOUT_ID = android.R.layout.simple_spinner_item;

    public static <T> ArrayAdapter<T> createArrayAdapter(Context context, T[] objects)
    {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(
                context,
                DEFAULT_SPINNER_LAYOUT_ID,
                objects);

        // Without this call the open dropdown would reuse the spinner item layout.
        adapter.setDropDownViewResource(DEFAULT_DROPDOWN_LAYOUT_ID);

        return adapter;
    }

    public static <T> ArrayAdapter<T> createArrayAdapter(Context context, List<T> objects)
    {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(
                context,
                DEFAULT_SPINNER_LAYOUT_ID,
                objects);

        adapter.setDropDownViewResource(DEFAULT_DROPDOWN_LAYOUT_ID);

        return adapter;
    }

    public static ArrayAdapter<CharSequence> createArrayAdapter(Context context, int stringArrayId)
    {
        // createFromResource reads the string array as CharSequence items, which fixes this
        // overload's element type.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                context,
                stringArrayId,
                DEFAULT_SPINNER_LAYOUT_ID);

        adapter.setDropDownViewResource(DEFAULT_DROPDOWN_LAYOUT_ID);

        return adapter;
    }
}
