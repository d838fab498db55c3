/*
 * The completed-items version of the parent timeline list. It loads both sections with the
 * completed-item requests for streamSource, gives completion dates to the base list for sorting,
 * and supplies the empty-state text.
 */
package com.edmodo.app.page.launch.navigation

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetTodoListRequest
import com.edmodo.app.page.launch.navigation.view.ParentTimelineListAdapter
import com.edmodo.app.page.stream.ParentStreamBannerClickListener
import java.util.Date

class TimelineCompletedFragment : ParentsTimelineListFragment(), ParentStreamBannerClickListener {

    override fun createAdapter(): ParentTimelineListAdapter {
        return ParentTimelineListAdapter(this, this)
    }

    override suspend fun getFirstSectionItems(page: Int): PageResult<TimelineItem>? {
        // The first section passes an explicit page size of PAGE_SIZE.
        val request: GetTodoListRequest = GetTodoListRequest.getCompletedFirstSectionRequest(streamSource, page, GetTodoListRequest.PAGE_SIZE, null)
        return request.requestPageResult()
    }

    override suspend fun getSecondSectionItems(page: Int): PageResult<TimelineItem>? {
        // The second section passes no page size.
        val request: GetTodoListRequest = GetTodoListRequest.getCompletedSecondSectionRequest(streamSource, page, null)
        return request.requestPageResult()
    }

    override fun getSortDate(timelineItem: TimelineItem?): Date? {
        // A null item, or an item with no completion date, yields null.
        return timelineItem?.completeAt
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_completed_items_yet)
    }
}
