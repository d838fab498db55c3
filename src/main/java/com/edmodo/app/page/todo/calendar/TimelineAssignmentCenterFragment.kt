package com.edmodo.app.page.todo.calendar

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter
import com.edmodo.app.page.todo.assignment.AssignmentCenterFragment
import com.edmodo.app.page.todo.assignment.DueSectionFooterViewHolder
import com.edmodo.app.util.DateUtil
import java.util.Date

/**
 * Abstract AssignmentCenterFragment to handle two sections timeline case.
 *
 * The first page holds the whole first section (#getFirstSectionItems, page after page) between a
 * collapsable header and footer, followed by the first page of the second section
 * (#getSecondSectionItems); every further page is the next page of the second section.
 *
 * Please note, each timeline item should have a sort date (#getSortDate), which is used to place month dividers
 * in the second section.
 */
abstract class TimelineAssignmentCenterFragment<Adapter : AssignmentCenterAdapter> : AssignmentCenterFragment<Adapter>() {

    private var mListener: DueSectionFooterViewHolder.PlannerTopSectionFooterListener? = null

    // Used to determine if month divider is needed in each piece of request results.
    private var mSecondSectionPreTimelineItem: TimelineItem? = null
    private var mNumOfItemsInTopSection = 0
    private var mNumOfItemsInTheOtherList = 0

    /**
     * Set the footer item listener to the item view holder in AssignmentAdapter.
     */
    fun setFooterListener(listener: DueSectionFooterViewHolder.PlannerTopSectionFooterListener?) {
        mListener = listener
    }

    protected abstract suspend fun getFirstSectionItems(page: Int): PageResult<TimelineItem>?

    protected abstract suspend fun getSecondSectionItems(page: Int): PageResult<TimelineItem>?

    protected abstract fun getSortDate(timelineItem: TimelineItem?): Date?

    /**
     * The items of the other list (due or done); only their total count is shown, in the footer of
     * the first section.
     */
    protected open suspend fun getOtherListItems(): Any? = null

    /**
     * Only real timeline items, in list order, without the section headers, footers and month
     * dividers.
     */
    val timelineItemsForDetail: ArrayList<TimelineItem>
        get() = adapter.list.filterTo(ArrayList()) {
            it.type != "NONCOLLAPSABLE_SECTION_HEADER"
                    && it.type != "COLLAPSABLE_SECTION_HEADER"
                    && it.type != "COLLAPSABLE_SECTION_FOOTER"
        }

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem>? {
        val items = mutableListOf<TimelineItem>()
        if (page == 1) {
            val firstSectionItems = mutableListOf<TimelineItem>()
            var firstSectionPage = 0
            var firstSection: PageResult<TimelineItem>?
            do {
                firstSection = getFirstSectionItems(++firstSectionPage)
                firstSection?.data?.let { firstSectionItems.addAll(it) }
            } while (firstSection != null && !firstSection.isAllPageLoaded(firstSectionPage))
            mNumOfItemsInTopSection = firstSectionItems.size
            mNumOfItemsInTheOtherList = (getOtherListItems() as? PageResult<*>)?.total ?: 0
            // The first section is wrapped in header and footer marker items.
            // timelineItemsForDetail filters these markers out again.
            items.add(TimelineItem("COLLAPSABLE_SECTION_HEADER"))
            items.addAll(firstSectionItems)
            items.add(TimelineItem("COLLAPSABLE_SECTION_FOOTER"))
            // The list is reloaded from the start, so month-divider tracking restarts.
            mSecondSectionPreTimelineItem = null
        }
        val secondSection = getSecondSectionItems(page)
        items.addAll(addMonthDividers(secondSection?.data.orEmpty()))
        return PageResult(items, secondSection?.total ?: 0, secondSection?.pageCount ?: 0)
    }

    /**
     * A divider goes before an item when its sort date starts a new month relative to the
     * previous second-section item. That previous item carries over between pages, so a page that
     * continues the same month gets no divider at its start.
     */
    private fun addMonthDividers(timelineItems: List<TimelineItem>): List<TimelineItem> {
        val processed = mutableListOf<TimelineItem>()
        for (item in timelineItems) {
            val previousItemDate = mSecondSectionPreTimelineItem?.let { getSortDate(it) }
            if (DateUtil.isMonthDivider(getSortDate(item), previousItemDate)) {
                val dividerItem = TimelineItem("NONCOLLAPSABLE_SECTION_HEADER")
                dividerItem.monthDividerTitle = DateUtil.getDateWithMonth(getSortDate(item))
                processed.add(dividerItem)
            }
            processed.add(item)
            mSecondSectionPreTimelineItem = item
        }
        return processed
    }

    override suspend fun onDataAvailable(data: List<TimelineItem>, preData: List<TimelineItem>, isCache: Boolean, page: Int) {
        if (page == 1) {
            adapter.setFooterListener(mListener)
            adapter.setNumOfItemsInTopSection(mNumOfItemsInTopSection)
            adapter.setNumOfItemsInTheOtherList(mNumOfItemsInTheOtherList)
        }
        super.onDataAvailable(data, preData, isCache, page)
    }

    /**
     * The due header switches the first section between its due and upcoming item layouts.
     */
    override fun onTopSectionExpandStatusChanged(isAllExpand: Boolean) {
        adapter.notifyDataSetChanged()
    }
}
