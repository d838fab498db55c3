package com.edmodo.app.page.todo.assignment

import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.stream.TimelineItem

/**
 * Subclasses decide what a timeline item click does and may reorder or filter a page through
 * preProcessTimeline before it reaches the adapter.
 */
abstract class AssignmentCenterFragment<Adapter : AssignmentCenterAdapter> :
    BasePagedFragment<Parcelable, TimelineItem, Adapter>(),
    TimelineItemViewHolder.TimelineItemViewHolderListener {

    override fun getLayoutId(): Int = R.layout.list_fragment_with_viewstates

    override fun onTimelineItemClick(item: TimelineItem, trackEvent: String?) {
    }

    /**
     * Identity by default; every page passes through this hook, as a list it may change in place.
     */
    protected open fun preProcessTimeline(timelineItems: MutableList<TimelineItem>): List<TimelineItem> {
        return timelineItems
    }

    /**
     * Called once the first page is in the adapter.
     */
    protected open fun setupWithInitialData(timelineItems: List<TimelineItem>) {
    }

    override suspend fun modifyData(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        showingData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ): List<TimelineItem> = preProcessTimeline(super.modifyData(data, preData, showingData, isCache, page).toMutableList())

    override suspend fun onDataAvailable(data: List<TimelineItem>, preData: List<TimelineItem>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        if (page == 1) {
            setupWithInitialData(data)
        }
    }
}
