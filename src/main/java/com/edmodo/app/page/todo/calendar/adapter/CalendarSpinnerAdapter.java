package com.edmodo.app.page.todo.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.common.NavigationSpinnerAdapter;

/**
 * Adapter for the dropdown spinner view that's shown on the todo page.
 */
public class CalendarSpinnerAdapter extends NavigationSpinnerAdapter<CharSequence> {

    /**
     * Static so the constructor can load the labels before calling super; the labels come from
     * resources on each construction.
     */
    private static String[] getPlannerListTypes(Context context) {
        return context.getResources().getStringArray(R.array.calendar_list_types);
    }

    public CalendarSpinnerAdapter(Context context) {
        super(context,
                getPlannerListTypes(context),
                0,
                R.layout.calendar_spinner_item,
                R.layout.calendar_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the row layout's root to be a TextView; any other root throws
        // ClassCastException here.
        TextView view = (TextView) super.getView(position, convertView, parent);

        view.setText(getItem(position));

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);

        view.setText(getItem(position));
        // Only dropdown rows are forced to black; ContextCompat resolves the color resource on
        // every API level.
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        return view;
    }
}
