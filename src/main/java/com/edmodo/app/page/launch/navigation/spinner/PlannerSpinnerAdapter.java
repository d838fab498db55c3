/*
 * Spinner adapter for the planner section title, showing the strings of the planner_list_types
 * array in the closed spinner and the dropdown, with the selected dropdown row highlighted.
 */
package com.edmodo.app.page.launch.navigation.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.common.NavigationSpinnerAdapter;

/**
 * Adapter to create the planner spinner
 *
 */
public class PlannerSpinnerAdapter extends NavigationSpinnerAdapter<CharSequence> {

    private static String[] getPlannerListTypes(Context context) {
        return context.getResources().getStringArray(R.array.planner_list_types);
    }

    public PlannerSpinnerAdapter(Context context) {
        super(context, getPlannerListTypes(context), 0, R.layout.planner_spinner_item,
                R.layout.planner_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        // The base view is cast to TextView, so the root of the spinner item layout must be a
        // TextView.
        textView.setText(getItem(position));

        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(getItem(position));

        // Both colors are set on every call because recycled dropdown rows keep the color of their
        // earlier position. The selected row is blue and all others are black.
        if (position == mSelectedItemPosition) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.core_blue));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        return textView;
    }
}
