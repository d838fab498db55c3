/*
 * Shows a student's to-do items for one class, loading pages of 20 for mGroupId. Before the first
 * item of each due period it inserts a section header item (late, this week, next week, after next
 * week). mSectionHeaders records the headers already inserted across pages, so each appears once
 * in the list. It is cleared on refresh and carried through the saved-state bundle. When the
 * planner-migration check holds, a footer is added after data arrives, and the empty view shows a
 * link that opens the planner.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.get.GetTodoListRequest
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.applyArguments
import java.util.LinkedHashSet

class StudentClassToDoFragment : StudentClassTimelineFragment() {
    /**
     * LinkedHashSet keeps headers in insertion order, which is also the order written to the saved
     * array.
     */
    private var mSectionHeaders: MutableSet<String> = LinkedHashSet<String>()

    override fun onResume() {
        super.onResume()
        TrackAction.ActionAssignmentCenterReview().send()
    }

    override fun refreshData() {
        super.refreshData()
        // Cleared after the base refresh so the reloaded first page gets its headers again;
        // otherwise periods seen before the refresh would lose their headers.
        mSectionHeaders.clear()
    }

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem>? {
        val request = GetTodoListRequest.getStudentClassToDoTimelineList(
            mGroupId,
            page,
            20,
            null
        )
        return request.requestPageResult()
    }

    override suspend fun modifyData(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        showingData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ): List<TimelineItem> {
        val deared = super.modifyData(data, preData, showingData, isCache, page)
        val aftered = mutableListOf<TimelineItem>()
        // currentWeek is the end of the current week and nextWeek is seven days later; if addDays
        // returns null, the after-next-week branch is skipped.
        val currentWeek = DateUtil.getCurrentWeekEndDate()
        val nextWeek = DateUtil.addDays(currentWeek, 7)

        for (item in deared) {
            val date = item.date
            if (date != null) {
                // Group items under a header per due period
                val title: String
                // The checks run from latest to earliest. If the week ends on day D, an item due
                // D+3 is after currentWeek but not after D+7, so it gets next_week. An item not
                // after D that is before today is late, and any other item is this week.
                if (nextWeek != null && nextWeek.before(date)) {
                    title = getString(R.string.after_next_week)
                } else if (currentWeek.before(date)) {
                    title = getString(R.string.next_week)
                } else if (DateUtil.isBeforeCurrentDate(date)) {
                    title = getString(R.string.late)
                } else {
                    title = getString(R.string.this_week)
                }
                // A header goes in only the first time a title is seen, directly before that item.
                // Items without a date get no header, and a later page holding more items of an
                // already-seen period adds none.
                if (!mSectionHeaders.contains(title)) {
                    mSectionHeaders.add(title)
                    // The header is an ordinary TimelineItem built with this type string, with its
                    // text in monthDividerTitle.
                    val sectionHeader = TimelineItem("NONCOLLAPSABLE_SECTION_HEADER")
                    sectionHeader.monthDividerTitle = title
                    aftered.add(sectionHeader)
                }
            }
            aftered.add(item)
        }
        return aftered
    }

    override suspend fun onDataAvailable(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)
        // Runs after the base class has handled the data, on every call while the check holds,
        // including cached results and later pages.
        if (ABTestUtils.isPlannerMigration()) {
            adapter.addFooterItem(3001, null)
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_upcoming_items_yet)
    }

    override fun initNoDataView(layout: View) {
        if (ABTestUtils.isPlannerMigration()) {
            // The views are looked up on requireView() rather than on layout, and each lookup is
            // null-safe, so missing views are skipped.
            val txtNoData = requireView().findViewById<TextView?>(R.id.textview_no_data)
            if (txtNoData != null) {
                txtNoData.setText(R.string.label_visit_planner_tips)
            }
            (requireView().findViewById(R.id.tv_visit_planner) as TextView?)?.visibility = View.VISIBLE
            (requireView().findViewById(R.id.tv_visit_planner) as TextView?)
                ?.setText(R.string.label_visit_planner_links)
            (requireView().findViewById(R.id.tv_visit_planner) as TextView?)?.setOnClickListener(View.OnClickListener {
                // The link reuses the same tracked navigation as the list's planner item.
                this@StudentClassToDoFragment.onVisitPlannerItemClick()
            })
        } else {
            super.initNoDataView(layout)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base onCreate has already set mGroupId from the same bundle choice.
        val bundle = savedInstanceState ?: getArguments()
        if (bundle != null) {
            val sections = bundle.getStringArray("section")
            // A bundle without "section" resets the set to empty rather than keeping the previous
            // one.
            mSectionHeaders = sections?.toMutableSet() ?: LinkedHashSet<String>()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArray("section", mSectionHeaders.toTypedArray())
        super.onSaveInstanceState(outState)
    }

    companion object {
        @JvmStatic
        fun newInstance(groupId: Long): StudentClassToDoFragment {
            // Only group_id is set, so a fresh instance starts with no recorded headers.
            return StudentClassToDoFragment().applyArguments {
                putLong("group_id", groupId)
            }
        }
    }
}
