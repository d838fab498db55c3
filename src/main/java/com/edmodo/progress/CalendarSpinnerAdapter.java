/*
 * Feeds a spinner with the labels from the calendar list types string array, using separate
 * layouts for the closed view and the dropdown rows.
 */
package com.edmodo.progress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.NavigationSpinnerAdapter;
import com.seltadex.edmodo.R;

public class CalendarSpinnerAdapter extends NavigationSpinnerAdapter<CharSequence> {
    private static String[] getPlannerListTypes(Context context) {
        return context.getResources().getStringArray(R.array.calendar_list_types);
    }

    public CalendarSpinnerAdapter(Context context) {
        super(context, getPlannerListTypes(context), 0,
                R.layout.calendar_spinner_item, R.layout.calendar_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both overrides cast the base view to TextView, so both item layouts must have a TextView
        // at their root.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position));

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView dropDownView = (TextView) super.getDropDownView(position, convertView, parent);
        dropDownView.setText(getItem(position));
        // Dropdown rows always use black text, whatever color the layout sets; the closed view
        // keeps its layout color.
        dropDownView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        return dropDownView;
    }
}
