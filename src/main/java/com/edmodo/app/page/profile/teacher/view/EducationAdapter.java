/*
 * Shows a profile's education entries in a RecyclerView, one row per entry with degree, field of
 * study, institution and year. setList copies the given entries into the adapter's own list and
 * refreshes every row. Rows are inflated in onCreateViewHolder and filled by
 * EducationItemViewHolder.setData.
 */
package com.edmodo.app.page.profile.teacher.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.profile.Education;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for {@link Education}.
 */
public class EducationAdapter extends RecyclerView.Adapter<EducationAdapter.EducationItemViewHolder> {

    /**
     * Owned list, never null; setList only clears and refills it, so later changes to the caller's
     * list do not show up here.
     */
    private List<Education> mDataSet;

    public EducationAdapter() {
        mDataSet = new ArrayList<>();
    }

    @Override
    public EducationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.profile_education_item, parent, false);
        return new EducationItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EducationItemViewHolder holder, int position) {
        holder.setData(mDataSet.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void setList(List<Education> educationList) {
        // Clearing first drops the old entries even when the new list is empty; a null list throws
        // at addAll after the clear.
        mDataSet.clear();
        mDataSet.addAll(educationList);
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * ViewHolder for the {@link Education} item view.
     */
    static class EducationItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView mDegreeTextView;
        private final TextView mFieldTextView;
        private final TextView mInstitutionTextView;
        private final TextView mYearTextView;

        /**
         * The four text views are looked up once per holder and reused on each bind.
         */
        EducationItemViewHolder(View itemView) {
            super(itemView);

            mDegreeTextView = itemView.findViewById(R.id.textview_degree);
            mFieldTextView = itemView.findViewById(R.id.textview_study_field);
            mInstitutionTextView = itemView.findViewById(R.id.textview_institution);
            mYearTextView = itemView.findViewById(R.id.textview_year);
        }

        void setData(Education education) {
            mDegreeTextView.setText(education.getDegreeName());
            mFieldTextView.setText(education.getFieldOfStudyName());
            mInstitutionTextView.setText(education.getEducationalInstitutionName());
            mYearTextView.setText(education.getYear());
        }

    }


}
