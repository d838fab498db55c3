/*
 * Shows a paged list of timeline items through an AssignmentCenterAdapter and keeps that list
 * across instance-state saves by writing the adapter's list into the bundle under the
 * "timeline_item" cache key and refilling mData from it on restore. Every downloaded page passes
 * through preProcessTimeline before it reaches the adapter. The first page replaces the list
 * through setupWithInitialData, and later pages are appended. While the list is not empty, the
 * footer status goes to 1 while a page loads and back to 0 once it arrives.
 */
package com.edmodo.androidlibrary.todo;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.todo.adapter.AssignmentCenterAdapter;
import com.edmodo.androidlibrary.todo.adapter.TimelineItemViewHolder;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.List;

public abstract class AssignmentCenterFragment
        extends PagedRequestFragment<TimelineItem, AssignmentCenterAdapter>
        implements TimelineItemViewHolder.TimelineItemViewHolderListener {

    private static final int LAYOUT_ID = R.layout.list_fragment_with_viewstates;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // With no adapter nothing is cached, so on restore mData is only cleared.
        if (mAdapter != null) {
            CacheHelper.putParcelListCache(outState, this, "timeline_item", mAdapter.getList());
        }

        super.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Cleared first so that the restored items replace anything already in mData rather
            // than adding to it.
            mData.clear();
            List<TimelineItem> timelineItems = CacheHelper.getParcelListCache(savedInstanceState, "timeline_item");
            if (timelineItems != null) {
                mData.addAll(timelineItems);
            }
        }
    }

    @Override
    protected boolean shouldSaveItemsOnSaveInstanceState() {
        // False because onSaveInstanceState above already caches the adapter's list under its own
        // key.
        return false;
    }

    @NonNull
    @Override
    protected AssignmentCenterAdapter getAdapter() {
        return new AssignmentCenterAdapter(this);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected void onInitialDataDownloaded(List<TimelineItem> items) {
        setupWithInitialData(preProcessTimeline(items));
    }

    /*
    Update the footer status.
     */
    @Override
    protected void downloadMoreData() {

        if (mAdapter.getItemCount() > 0) {
            // Only show loading indicator if not empty.
            mAdapter.setFooterStatus(1);
        }

        super.downloadMoreData();
    }

    /*
    Update the footer status.
     */
    @Override
    protected void onMoreDataDownloaded(List<TimelineItem> items) {
        if (mAdapter.getItemCount() > 0) {
            mAdapter.setFooterStatus(0);
        }

        mAdapter.add(preProcessTimeline(items));
    }

    @Override
    protected void onSavedDataRestored(List<TimelineItem> items) {
        // Restored items skip preProcessTimeline because they were saved from the adapter's list,
        // which already holds processed rows.
        mAdapter.setList(items);
    }

    /**
     * Hook for subclasses; TimelineAssignmentCenterFragment calls it with a list that already
     * carries its section header and footer rows.
     */
    protected void setupWithInitialData(List<TimelineItem> items) {
        mAdapter.setList(items);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public void onTimelineItemClick(TimelineItem timelineItem, String connectionId) {
        // Do nothing...
    }

    /**
     * Identity by default; a subclass can insert synthetic rows here, such as month dividers.
     */
    protected List<TimelineItem> preProcessTimeline(List<TimelineItem> newItems) {
        return newItems;
    }
}
