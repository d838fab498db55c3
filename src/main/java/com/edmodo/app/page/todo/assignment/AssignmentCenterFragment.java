package com.edmodo.app.page.todo.assignment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.page.common.PagedRequestFragment;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.List;

/**
 * Subclasses decide what a timeline item click does and may reorder or filter a page through
 * preProcessTimeline before it reaches the adapter.
 */
public abstract class AssignmentCenterFragment extends PagedRequestFragment<TimelineItem, AssignmentCenterAdapter> implements TimelineItemViewHolder.TimelineItemViewHolderListener {

    private static final int LAYOUT_ID = R.layout.list_fragment_with_viewstates;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mAdapter != null) {
            // The adapter's list goes into the state bundle here because
            // shouldSaveItemsOnSaveInstanceState returns false, so the base class does not save
            // the items itself.
            CacheHelper.putParcelListCache(outState, this, "timeline_item", ((AssignmentCenterAdapter) mAdapter).getList());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // mData is cleared before refilling so a restore never appends a second copy of the
            // items; if nothing was cached it stays empty.
            mData.clear();
            List<TimelineItem> list = CacheHelper.getParcelListCache(savedInstanceState, "timeline_item");
            if (list != null) {
                mData.addAll(list);
            }
        }
    }

    @Override
    protected AssignmentCenterAdapter getAdapter() {
        return new AssignmentCenterAdapter(this);
    }

    @Override
    protected void onInitialDataDownloaded(List<TimelineItem> downloadedData) {
        setupWithInitialData(preProcessTimeline(downloadedData));
    }

    @Override
    protected void downloadMoreData() {
        // With an empty list there is no row to put a footer under, so the loading footer is shown
        // only when items already exist.
        if (mAdapter.getItemCount() > 0) {
            // Show the loading footer
            mAdapter.setFooterStatus(1);
        }
        super.downloadMoreData();
    }

    @Override
    protected void onMoreDataDownloaded(List<TimelineItem> downloadedData) {
        // Hides the loading footer set in downloadMoreData before the new page is appended.
        if (mAdapter.getItemCount() > 0) {
            mAdapter.setFooterStatus(0);
        }
        ((AssignmentCenterAdapter) mAdapter).add(preProcessTimeline(downloadedData));
    }

    @Override
    protected void onSavedDataRestored(List<TimelineItem> cacheData) {
        ((AssignmentCenterAdapter) mAdapter).setList(cacheData);
    }

    @Override
    public void onTimelineItemClick(TimelineItem currentTimelineItem, String label) {

    }

    @Override
    protected boolean shouldSaveItemsOnSaveInstanceState() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    protected void setupWithInitialData(List<TimelineItem> timelineItems) {
        ((AssignmentCenterAdapter) mAdapter).setList(timelineItems);
    }

    /**
     * Identity by default; both the first page and later pages pass through this hook.
     */
    protected List<TimelineItem> preProcessTimeline(List<TimelineItem> timelineItems) {
        return timelineItems;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
