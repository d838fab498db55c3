/*
 * Spinner adapter over the planner list-type string array, showing each entry as text and marking
 * the selected one in the dropdown.
 */
package com.edmodo.progress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.edmodo.androidlibrary.NavigationSpinnerAdapter;
import com.seltadex.edmodo.R;

public class PlannerSpinnerAdapter extends NavigationSpinnerAdapter<CharSequence> {

    public PlannerSpinnerAdapter(Context context) {
        // The items come from R.array.planner_list_types, and the two layouts serve the closed
        // spinner and the dropdown rows.
        super(context, getPlannerListTypes(context), 0,
                R.layout.planner_spinner_item, R.layout.planner_spinner_dropdown_item);
    }

    private static String[] getPlannerListTypes(Context context) {
        return context.getResources().getStringArray(R.array.planner_list_types);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The text is set from the item at each bind, since a recycled view may still hold another
        // row's text.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position));
        return textView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setText(getItem(position));

        // mSelectedItemPosition comes from NavigationSpinnerAdapter; both branches set a color
        // because a recycled row may carry the other color.
        if (position == mSelectedItemPosition) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.core_blue));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        return textView;
    }
}
