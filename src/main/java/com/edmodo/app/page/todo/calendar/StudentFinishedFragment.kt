/*
 * Lists a student's completed items on top of the planner base. It supplies the adapter, the three
 * paged requests, the completion date used for sorting and the empty-list text. Its add button
 * opens task creation.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetTodoListRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.util.ActivityUtil
import com.github.clans.fab.FloatingActionButton
import java.util.Date

class StudentFinishedFragment : StudentAssignmentCenterFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            // The button does nothing while the task creation intro is showing; otherwise it opens
            // task creation with a slide-up animation and closes any remaining intro.
            if (SharedPref.get(SharedPrefKey.SHOWING_TASK_CREATION_INTRO)) {
                return@setOnClickListener
            }

            ActivityUtil.startActivity(
                    this@StudentFinishedFragment,
                    TaskCreationActivity.createIntent())
            activity?.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay_vertical)
            dismissPlannerIntro()
        }

    }

    override fun createAdapter(): AssignmentCenterAdapter {
        return AssignmentCenterAdapter(this)
    }

    override suspend fun getOtherListItems(): PageResult<TimelineItem>? {
        // Requests page 1 with a page size of 1 from the late and upcoming first section.
        return GetTodoListRequest.getLateAndUpcomingFirstSectionRequest(null, 1, 1, null)
                .requestPageResult()
    }

    override suspend fun getFirstSectionItems(page: Int): PageResult<TimelineItem>? {
        // Paged with the shared PAGE_SIZE; the second section request below takes no page size
        // argument.
        return GetTodoListRequest.getCompletedFirstSectionRequest(null, page, GetTodoListRequest.PAGE_SIZE, null).requestPageResult()
    }

    override suspend fun getSecondSectionItems(page: Int): PageResult<TimelineItem>? {
        return GetTodoListRequest.getCompletedSecondSectionRequest(null, page, null).requestPageResult()
    }

    /**
     * Items sort by completion time, and a null item yields a null date.
     */
    override fun getSortDate(timelineItem: TimelineItem?): Date? = timelineItem?.completeAt

    override fun getNoDataString(): String = getString(R.string.no_completed_items_yet)
}
