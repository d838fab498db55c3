/*
 * Base holder for timeline rows: it finds the thumbnail, name and due-date views the planner
 * layouts share and leaves binding to subclasses through setItem. Its click handler reports the
 * last bound item with a null section name, and subclasses may replace that listener.
 */
package com.edmodo.androidlibrary.todo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;

public abstract class TimelineItemViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Not set here; subclasses assign it in setItem, so a click before any bind reports null.
     */
    protected TimelineItem mTimelineItem;
    protected final ImageView mThumbnailImageView;
    protected final TextView mItemNameTextView;
    protected final TextView mItemDueTextView;

    public interface TimelineItemViewHolderListener {
        void onTimelineItemClick(TimelineItem timelineItem, String sectionName);

        /**
         * The default no-ops let implementers handle only item clicks.
         */
        default void onTopSectionExpandStatusChanged(boolean expand) {}

        default void onVisitPlannerItemClick() {}
    }

    public TimelineItemViewHolder(View itemView,
                                     TimelineItemViewHolderListener listener )
    {
        super(itemView);

        mThumbnailImageView =
            (ImageView) itemView.findViewById(R.id.image_view_thumbnail);
        mItemNameTextView =
            (TextView) itemView.findViewById(R.id.text_view_name);
        mItemDueTextView =
            (TextView) itemView.findViewById(R.id.text_view_due_date);

        itemView.setOnClickListener(
            v -> listener.onTimelineItemClick(mTimelineItem, null));
    }

    public abstract void setItem(TimelineItem timelineItem);

    protected void setUnknownTimeline() {
        itemView.setVisibility(View.GONE);
    }
}
