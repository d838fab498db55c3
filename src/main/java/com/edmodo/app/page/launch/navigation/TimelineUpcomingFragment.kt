/*
 * Fills the parents' timeline with late and upcoming to-do items by overriding
 * ParentsTimelineListFragment hooks: two suspend loaders build a GetTodoListRequest for the given
 * page and the inherited streamSource, one per list section, and each result is fetched through
 * requestPageResult.
 */
package com.edmodo.app.page.launch.navigation

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetTodoListRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.launch.navigation.view.ParentTimelineListAdapter
import java.util.Date

class TimelineUpcomingFragment : ParentsTimelineListFragment() {

    override fun createAdapter(): ParentTimelineListAdapter {
        return ParentTimelineListAdapter(this, this, true)
    }

    override suspend fun getFirstSectionItems(page: Int): PageResult<TimelineItem>? {
        // Only this section passes PAGE_SIZE explicitly; the second-section factory takes no size
        // argument.
        val getTodoListRequest = GetTodoListRequest.getLateAndUpcomingFirstSectionRequest(streamSource, page, GetTodoListRequest.PAGE_SIZE, null)
        return getTodoListRequest.requestPageResult()
    }

    override suspend fun getSecondSectionItems(page: Int): PageResult<TimelineItem>? {
        val getTodoListRequest = GetTodoListRequest.getUpcomingSecondSectionRequest(streamSource, page, null)
        return getTodoListRequest.requestPageResult()
    }

    override fun getSortDate(timelineItem: TimelineItem?): Date? {
        // A null item, or an item without a date, gives a null sort date.
        return timelineItem?.date
    }

    override fun getNoDataString() = getString(R.string.no_upcoming_items_yet)
}
