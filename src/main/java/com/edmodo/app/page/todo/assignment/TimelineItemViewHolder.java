/*
 * Base row holder for timeline items: it looks up the thumbnail, name and due-date views that
 * subclasses fill, keeps the bound item, and reports clicks to the listener. Subclasses implement
 * setItem, storing the item so that clicks report it, and use setUnknownTimeline to hide rows they
 * cannot show.
 */
package com.edmodo.app.page.todo.assignment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.TimelineItem;

/**
 * A base view holder for all {@link RecyclerView} that displays {@link TimelineItem}
 */
public abstract class TimelineItemViewHolder extends RecyclerView.ViewHolder {
    protected final ImageView mThumbnailImageView;
    protected final TextView mItemNameTextView;
    protected final TextView mItemDueTextView;
    /**
     * Set by setItem in subclasses; it is null until the first bind, so an earlier click reports
     * null.
     */
    protected TimelineItem mTimelineItem;

    public TimelineItemViewHolder(View itemView, final TimelineItemViewHolderListener listener) {
        super(itemView);
        mThumbnailImageView = itemView.findViewById(R.id.image_view_thumbnail);
        mItemNameTextView = itemView.findViewById(R.id.text_view_name);
        mItemDueTextView = itemView.findViewById(R.id.text_view_due_date);
        // Subclasses may replace this listener; this one always passes a null track text.
        itemView.setOnClickListener(v -> listener.onTimelineItemClick(mTimelineItem, null));
    }

    public abstract void setItem(TimelineItem item);

    public interface TimelineItemViewHolderListener {
        void onTimelineItemClick(TimelineItem item, String trackEvent);
        default void onTopSectionExpandStatusChanged(boolean isAllExpand) {
        }
        default void onVisitPlannerItemClick() {

        }
    }

    protected void setUnknownTimeline() {
        // GONE rather than INVISIBLE, so the hidden row takes no space; setItem in subclasses
        // makes it VISIBLE again.
        itemView.setVisibility(View.GONE);
    }
}
