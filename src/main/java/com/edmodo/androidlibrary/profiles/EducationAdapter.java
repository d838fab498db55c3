/*
 * Shows a user's education entries in a RecyclerView, one profile_education_item row per
 * Education, with degree, field of study, institution and year. setList copies the given entries
 * into the adapter's own list and asks for a full rebind. RecyclerView then builds holders in
 * onCreateViewHolder and fills them by position in onBindViewHolder.
 */
package com.edmodo.androidlibrary.profiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.profile.Education;

import java.util.ArrayList;
import java.util.List;

public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.EducationItemViewHolder> {
    /**
     * Starts empty, so the count is 0 until setList. It holds copied references, so later changes
     * to the caller's list are not seen.
     */
    private List<Education> mDataSet = new ArrayList<>();

    @Override
    public EducationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_education_item, parent, false);
        return new EducationItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EducationAdapter.EducationItemViewHolder holder, int position) {
        Education education = mDataSet.get(position);
        holder.setData(education);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Clears before adding, so an empty list empties the view; a null list makes addAll throw
     * before notifyDataSetChanged runs.
     */
    public void setList(List<Education> list) {
        mDataSet.clear();
        mDataSet.addAll(list);
        notifyDataSetChanged();
    }

    static class EducationItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView mDegreeTextView;
        private final TextView mFieldTextView;
        private final TextView mInstitutionTextView;
        private final TextView mYearTextView;

        /**
         * The four TextViews are looked up once per holder, so each rebind only sets text.
         */
        EducationItemViewHolder(View itemView) {
            super(itemView);
            mDegreeTextView = (TextView) itemView.findViewById(R.id.textview_degree);
            mFieldTextView = (TextView) itemView.findViewById(R.id.textview_study_field);
            mInstitutionTextView = (TextView) itemView.findViewById(R.id.textview_institution);
            mYearTextView = (TextView) itemView.findViewById(R.id.textview_year);
        }

        void setData(Education education) {
            mDegreeTextView.setText(education.getDegreeName());
            mFieldTextView.setText(education.getFieldOfStudyName());
            mInstitutionTextView.setText(education.getEducationalInstitutionName());
            mYearTextView.setText(education.getYear());
        }
    }
}
