/*
 * Spinner adapter over a caller-supplied array of parent stream sources, showing each source's
 * name in the closed spinner and the dropdown. It keeps the same array for getData. It reports the
 * selected source by checking the base adapter's selected position against the item count.
 */
package com.edmodo.app.page.launch.navigation.spinner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.ParentStreamSource;
import com.edmodo.app.page.common.NavigationSpinnerAdapter;

/**
 * Adapter to display the stream source in the spinner.
 *
 */
public class StreamSourceSpinnerAdapter extends NavigationSpinnerAdapter<ParentStreamSource> {

    private static final int SPINNER_LAYOUT_ID = R.layout.stream_spinner_item;
    private static final int DROPDOWN_LAYOUT_ID = R.layout.stream_spinner_dropdown_item;

    /**
     * Holds the array passed to the constructor, stored without copying and returned as is by
     * getData.
     */
    private final ParentStreamSource[] data;

    public StreamSourceSpinnerAdapter(Context context, ParentStreamSource[] streamSources) {
        super(context, streamSources, 0, SPINNER_LAYOUT_ID, DROPDOWN_LAYOUT_ID);
        data = streamSources;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        ParentStreamSource streamSource = getItem(position);
        // A null item shows an empty label instead of failing on getStreamSourceName.
        textView.setText(streamSource != null ? streamSource.getStreamSourceName() : "");
        // The closed spinner is always black, whatever the selection, unlike the dropdown rows.
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        // Background and text color are set on every bind so reused rows don't keep an earlier
        // row's styling. Unselected rows use the scrim color and the selected row uses black.
        textView.setBackgroundColor(Color.WHITE);
        ParentStreamSource streamSource = getItem(position);
        textView.setText(streamSource != null ? streamSource.getStreamSourceName() : "");

        if (position != mSelectedItemPosition) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.scrim_black));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        return textView;
    }

    public ParentStreamSource getSelectedStreamSource() {
        int selectedPosition = getSelectedItemPosition();

        // A position outside 0 to getCount() - 1, such as -1 or an index at or past the count,
        // returns null instead of calling getItem.
        if ((selectedPosition >= 0) && (selectedPosition < getCount())) {
            return getItem(selectedPosition);
        } else {
            return null;
        }
    }

    public ParentStreamSource[] getData() {
        return data;
    }
}
