/*
 * Supplies rows for a list of schools, each showing the school's name and info text. The adapter
 * keeps its own list rather than ArrayAdapter's internal storage: getCount and getItem read that
 * list, and addSchools replaces its contents and notifies. Each row view is inflated once and then
 * reused, with its two text views cached in a ViewHolder stored as the view's tag.
 */
package com.edmodo.signup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.edmodo.datastructures.School;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

public class SchoolArrayAdapter extends ArrayAdapter<School> {

    private static final int LAYOUT_ID = R.layout.school;

    private static final class ViewHolder {
        public TextView schoolNameView;
        public TextView schoolInfoView;
    }

    private ArrayList<School> mSchools = new ArrayList<School>();

    public SchoolArrayAdapter() {
        // Uses the application instance as context, so no activity is needed to build the adapter;
        // automatic notification is off, and addSchools calls notifyDataSetChanged itself.
        super(Edmodo.getInstance(), LAYOUT_ID);
        setNotifyOnChange(false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with a null parent means layout params on the row's root element are not
            // applied.
            v = vi.inflate(LAYOUT_ID, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.schoolNameView = (TextView) v.findViewById(R.id.school_name);
            viewHolder.schoolInfoView = (TextView) v.findViewById(R.id.school_info);
            v.setTag(viewHolder);
        }

        // position must be between 0 and getCount() - 1, or the list lookup throws.
        School school = mSchools.get(position);
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        viewHolder.schoolNameView.setText(school.getName());
        viewHolder.schoolInfoView.setText(school.getSchoolInfo());

        return v;
    }

    public void addSchools(ArrayList<School> schools) {
        // Replaces rather than appends: a list of 3 schools followed by addSchools with 2 leaves
        // getCount at 2.
        mSchools.clear();
        mSchools.addAll(schools);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSchools.size();
    }

    @Override
    public School getItem(int position) {
        return mSchools.get(position);
    }
}
