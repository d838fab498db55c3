/*
 * Shows class schedules in a RecyclerView, with one inflated row per entry that shows its subject,
 * hours and location. setList replaces the backing list and rebinds every row, and a null list
 * shows no rows.
 */
package com.edmodo.profile.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.profile.ClassSchedule;
import com.seltadex.edmodo.R;

import java.util.List;

class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {

    /**
     * Held by reference and null until setList is called.
     */
    private List<ClassSchedule> mDataSet;

    @Override
    public ScheduleAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_schedule_item, parent, false);
        return new ScheduleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        ClassSchedule schedule = mDataSet.get(position);
        viewHolder.setData(schedule);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is not called before data arrives.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setList(List<ClassSchedule> list) {
        mDataSet = list;
        // Rebinds all rows rather than computing which ones changed.
        notifyDataSetChanged();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitleTextView;
        private final TextView mHoursTextView;
        private final TextView mLocationTextview;

        public ViewHolder(final View itemView) {
            super(itemView);

            mTitleTextView = itemView.findViewById(R.id.title_text_view);
            mHoursTextView = itemView.findViewById(R.id.hours_text_view);
            mLocationTextview = itemView.findViewById(R.id.location_text_view);
        }

        public void setData(final ClassSchedule classSchedule) {
            mTitleTextView.setText(classSchedule.getSubject());
            mHoursTextView.setText(classSchedule.getHours());
            mLocationTextview.setText(classSchedule.getLocation());
        }
    }

}
