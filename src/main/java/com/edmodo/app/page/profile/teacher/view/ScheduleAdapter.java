/*
 * Shows class schedule rows in a RecyclerView, each with subject, hours and location. setList
 * stores the caller's list itself rather than a copy and rebinds every row. getItemCount treats a
 * missing list as empty, so the adapter can be attached before any data arrives.
 */
package com.edmodo.app.page.profile.teacher.view;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.profile.ClassSchedule;

import java.util.List;

/**
 * Adapter for {@link ClassSchedule}.
 */
public class ScheduleAdapter
        extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {

    /**
     * Null until setList is first called, and it is the caller's own list; changes made to it
     * appear only after the adapter is notified again.
     */
    private List<ClassSchedule> mDataSet;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.class_schedule_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mDataSet.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns zero before any list is set, so binding is never attempted on a null list.
        return (mDataSet == null) ? 0 : mDataSet.size();
    }

    /**
     * A null argument is allowed and empties the view, since getItemCount then reports zero.
     */
    public void setList(List<ClassSchedule> list) {
        mDataSet = list;
        notifyDataSetChanged();
    }

    /**
     * ViewHolder for the {@link ClassSchedule} item view.
     */
    public static final class ViewHolder
            extends RecyclerView.ViewHolder {

        private final TextView mTitleTextView;
        private final TextView mHoursTextView;
        private final TextView mLocationTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            mTitleTextView = itemView.findViewById(R.id.title_text_view);
            mHoursTextView = itemView.findViewById(R.id.hours_text_view);
            mLocationTextView = itemView.findViewById(R.id.location_text_view);
        }

        /**
         * Each text field comes straight from the schedule entry; the holder does no formatting of
         * its own.
         */
        public void setData(ClassSchedule classSchedule) {
            mTitleTextView.setText(classSchedule.getSubject());
            mHoursTextView.setText(classSchedule.getHours());
            mLocationTextView.setText(classSchedule.getLocation());
        }

        /**
         * Only turns bold on; passing false leaves any bold set by an earlier header bind in place
         * on a recycled holder.
         */
        public void setIsHeader(boolean isHeader) {
            if (isHeader) {
                mTitleTextView.setTypeface(null, Typeface.BOLD);
                mHoursTextView.setTypeface(null, Typeface.BOLD);
                mLocationTextView.setTypeface(null, Typeface.BOLD);
            }
        }

    }
}
