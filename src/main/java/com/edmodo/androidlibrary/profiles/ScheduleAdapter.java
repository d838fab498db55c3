/*
 * Lists class schedule entries in a RecyclerView, one class_schedule_item row per ClassSchedule
 * showing subject, hours and location. setList copies the entries into the adapter's own list and
 * asks for a full rebind. Each holder caches its three labels and is filled by position.
 */
package com.edmodo.androidlibrary.profiles;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.profile.ClassSchedule;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleItemViewHolder> {
    /**
     * Adapter-owned copy; it is empty until setList is called, so getItemCount returns 0.
     */
    private List<ClassSchedule> mDataSet = new ArrayList<>();

    @Override
    public ScheduleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_schedule_item, parent, false);
        return new ScheduleItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ScheduleItemViewHolder holder, int position) {
        ClassSchedule classSchedule = mDataSet.get(position);
        holder.setData(classSchedule);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Replaces rather than appends: the old rows are cleared first, and a null list makes addAll
     * throw.
     */
    public void setList(List<ClassSchedule> list) {
        mDataSet.clear();
        mDataSet.addAll(list);
        notifyDataSetChanged();
    }

    public static final class ScheduleItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitleTextView;
        private final TextView mHoursTextView;
        private final TextView mLocationTextView;

        /**
         * Finds the three labels once so binding a recycled holder only updates text.
         */
        public ScheduleItemViewHolder(View itemView) {
            super(itemView);
            mTitleTextView = itemView.findViewById(R.id.title_text_view);
            mHoursTextView = itemView.findViewById(R.id.hours_text_view);
            mLocationTextView = itemView.findViewById(R.id.location_text_view);
        }

        public void setData(ClassSchedule classSchedule) {
            mTitleTextView.setText(classSchedule.getSubject());
            mHoursTextView.setText(classSchedule.getHours());
            mLocationTextView.setText(classSchedule.getLocation());
        }

        /**
         * Only ever switches the three labels to bold; passing false leaves whatever typeface the
         * recycled views already have.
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
