/*
 * Shows the assignments a teacher still has to review, loaded 20 per page in ascending order, with
 * swipe-to-mark-reviewed rows. Each loaded page passes through modifyData, which inserts a section
 * header before the first dated item of each date bucket. mSectionHeaders remembers which headers
 * were already inserted, so later pages do not repeat them. The set is cleared on refresh and kept
 * across recreation through the instance-state bundle. When the planner migration flag is on, page
 * 1 gets an extra footer and the empty view shows a planner link.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetAssignmentCenterListRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.applyArguments

class TeacherReviewFragment : TeacherReviewBaseFragment() {
    /**
     * Headers already inserted across every page loaded so far; without it each page would start
     * its own headers.
     */
    private var mSectionHeaders = mutableSetOf<String>()

    override fun onResume() {
        super.onResume()
        TrackAction.ActionAssignmentCenterReview().send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter becomes the swipe listener only if it implements the interface; otherwise
        // swipes still draw but are not reported. ifReviewed=false makes a swipe mean "mark as
        // reviewed".
        val touchListener = adapter as? TeacherReviewTouchHelperCallback.ItemTouchHelperListener
        val callback = TeacherReviewTouchHelperCallback(view.context, touchListener, false)

        ItemTouchHelper(callback).apply {
            attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_view))
        }
    }

    override fun refreshData() {
        super.refreshData()
        // Emptying the set lets the reloaded first page emit its headers again.
        mSectionHeaders.clear()
    }

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem>? {
        // mTypes and mGroupIds come from the base class and filter the list.
        val request = GetAssignmentCenterListRequest(null, null, false, null, mTypes, mGroupIds, page, 20, "ascending")
        return request.requestPageResult()
    }

    override suspend fun modifyData(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        showingData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ): List<TimelineItem> {
        val data = super.modifyData(data, preData, showingData, isCache, page)

        val result = mutableListOf<TimelineItem>()

        val thisWeekEnd = DateUtil.getCurrentWeekEndDate()
        // End of next week; if addDays yields null, the "after next week" bucket is skipped.
        val afterNextWeek = DateUtil.addDays(thisWeekEnd, 7)

        data.forEach { item ->
            val date = item.date
            if (date != null) {
                // Buckets are tested from latest to earliest. A date after afterNextWeek is "after
                // next week". A date after thisWeekEnd only is "next week". A date not before now
                // is "this week". Anything else is "late".
                val header = when {
                    afterNextWeek != null && afterNextWeek.before(date) -> getString(R.string.after_next_week)
                    thisWeekEnd.before(date) -> getString(R.string.next_week)
                    !DateUtil.isBeforeCurrentDate(date) -> getString(R.string.this_week)
                    else -> getString(R.string.late)
                }

                // The first item of a bucket gets the header, even when it arrives on a later
                // page. Items without a date get no header and never trigger one.
                if (!mSectionHeaders.contains(header)) {
                    mSectionHeaders.add(header)
                    val sectionHeaderItem = TimelineItem("NONCOLLAPSABLE_SECTION_HEADER")
                    sectionHeaderItem.monthDividerTitle = header
                    result.add(sectionHeaderItem)
                }
            }
            result.add(item)
        }

        return result
    }

    override suspend fun onDataAvailable(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)

        // The footer with view type 3001 is added once, with the first page.
        if (page == 1
            && ABTestUtils.isPlannerMigration()) {
            adapter.addFooterItem(3001, null)
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.caught_up)
    }

    override fun getNoDataDescription(): String {
        return getString(R.string.caught_up_tip)
    }

    override fun initNoDataView(layout: View) {
        // Replaces the empty-state text and shows a clickable planner link, skipping the default
        // empty view setup.
        if (ABTestUtils.isPlannerMigration()) {
            requireView().findViewById<TextView>(R.id.textview_no_data)?.setText(R.string.label_visit_planner_tips)
            requireView().findViewById<TextView>(R.id.tv_visit_planner)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_visit_planner)?.setText(R.string.label_visit_planner_links)
            requireView().findViewById<TextView>(R.id.tv_visit_planner)?.setOnClickListener {
                onVisitPlannerItemClick()
            }
        } else {
            super.initNoDataView(layout)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.also { args ->
            mSectionHeaders = args.getStringArray(SECTION)?.toMutableSet() ?: mutableSetOf()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArray(SECTION, mSectionHeaders.toTypedArray())
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val SECTION = "section"

        @JvmStatic
        fun newInstance(groupId: Long): TeacherReviewFragment = TeacherReviewFragment().applyArguments {
            putLong("group_id", groupId)
        }
    }
}
