/*
 * Shows the teacher's list of reviewed assignments, paging through the assignment center request
 * 20 items at a time in descending order and passing each page to the base fragment. Rows get
 * touch handling from an ItemTouchHelper. When the planner migration flag is on, the first page
 * gets a footer and the empty view points to the planner.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetAssignmentCenterListRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ABTestUtils
import com.edmodo.library.core.kotlin.applyArguments

/**
 * 老师端检查作业-已批改列表
 */
class TeacherReviewedFragment : TeacherReviewBaseFragment() {

    override fun onResume() {
        super.onResume()
        // This is sent on every resume, not only when the fragment is first shown.
        TrackAction.ActionAssignmentCenterReview().send()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is passed only if it implements the listener interface; otherwise the safe
        // cast gives null.
        val touchHelper = ItemTouchHelper(
            TeacherReviewTouchHelperCallback(
                view.context, adapter as? TeacherReviewTouchHelperCallback.ItemTouchHelperListener, true
            )
        )
        touchHelper.attachToRecyclerView(requireView().findViewById(R.id.recycler_view))
    }

    override suspend fun getPageResult(page: Int): PageResult<TimelineItem>? {
        // Asks for one page of 20 items, filtered by the current mTypes and mGroupIds and sorted
        // "descending".
        return GetAssignmentCenterListRequest(
            null,
            null,
            true,
            null,
            mTypes,
            mGroupIds,
            page,
            20,
            "descending"
        ).requestPageResult()
    }

    override suspend fun onDataAvailable(
        data: List<TimelineItem>,
        preData: List<TimelineItem>,
        isCache: Boolean,
        page: Int
    ) {
        // The footer check applies only when page is 1, so loading later pages does not add the
        // footer again.
        super.onDataAvailable(data, preData, isCache, page)

        // On the first page, append the "visit planner" footer item
        if (page == 1 && ABTestUtils.isPlannerMigration()) {
            adapter.addFooterItem(3001, null)
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_reviewed_items_yet)
    }

    override fun initNoDataView(layout: View) {
        // With the flag on, the default empty view is skipped. The message is replaced by the
        // planner tip, and the planner link is shown and wired to onVisitPlannerItemClick.
        if (ABTestUtils.isPlannerMigration()) {
            requireView().findViewById<TextView>(R.id.textview_no_data)
                ?.setText(R.string.label_visit_planner_tips)
            requireView().findViewById<TextView>(R.id.tv_visit_planner)
                ?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_visit_planner)
                ?.setText(R.string.label_visit_planner_links)
            requireView().findViewById<TextView>(R.id.tv_visit_planner)
                ?.setOnClickListener { onVisitPlannerItemClick() }
        } else {
            super.initNoDataView(layout)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(groupId: Long): TeacherReviewedFragment =
            TeacherReviewedFragment().applyArguments {
                // The group id is stored in the arguments under "group_id".
                putLong("group_id", groupId)
            }
    }
}
