/*
 * Shows a student's completed assignment-center items, optionally limited to a single group, using
 * the paging and list handling of StudentClassTimelineFragment. Each page requests 20 items in
 * descending order. When the planner-migration flag is on, the first page gets a planner footer
 * and the empty state points the user to the planner instead of the default message.
 */
package com.edmodo.app.page.todo.assignment

import android.view.View
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetAssignmentCenterListRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ABTestUtils
import com.edmodo.library.core.kotlin.applyArguments

class StudentClassFinishedFragment : StudentClassTimelineFragment() {

    override fun onResume() {
        super.onResume()
        // Sends the review tracking action each time the screen resumes, not only on first
        // display.
        TrackAction.ActionAssignmentCenterReview().send()
    }

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem>? {
        // A group ID of 0 or less means no group filter (null). For example, an mGroupId of 42
        // becomes listOf(42).
        val groupIds = if(mGroupId > 0) listOf(mGroupId) else null
        val request = GetAssignmentCenterListRequest(
            null,
            null,
            null,
            true,
            mTypes,
            groupIds,
            page,
            20,
            "descending")
        return request.requestPageResult()
    }

    override suspend fun onDataAvailable(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ) {
        super.onDataAvailable(data, preData, isCache, page)
        // The footer is added only when page 1 arrives, so loading later pages does not add more
        // footers.
        if (page == 1 && ABTestUtils.isPlannerMigration()) {
            // planner footer
            adapter.addFooterItem(3001, null)
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_completed_items_yet)
    }

    /**
     * Under the planner flag, the no-data text is replaced and the planner link is made visible
     * and clickable. Otherwise the parent's empty view is used.
     */
    override fun initNoDataView(layout: View) {
        if (ABTestUtils.isPlannerMigration()) {
            requireView().findViewById<TextView>(R.id.textview_no_data)
                ?.setText(R.string.label_visit_planner_tips)
            requireView().findViewById<TextView>(R.id.tv_visit_planner)?.apply {
                visibility = View.VISIBLE
                setText(R.string.label_visit_planner_links)
                setOnClickListener {
                    onVisitPlannerItemClick()
                }
            }
        } else {
            super.initNoDataView(layout)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(groupId: Long): StudentClassFinishedFragment {
            return StudentClassFinishedFragment().applyArguments {
                putLong("group_id", groupId)
            }
        }
    }

}
