/*
 * Supplies the to-do version of the student assignment list. The parent fragment drives loading
 * and paging and calls these hooks. The first section pages late and upcoming items 20 at a time,
 * the second section pages upcoming items, and a separate request fetches one completed item. The
 * fragment is registered on the event bus from onCreate to onDestroy, so a CreateTask event
 * reloads the data even while its view is gone. The floating button opens task creation.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.get.GetTodoListRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.github.clans.fab.FloatingActionButton

import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentToDoFragment : StudentAssignmentCenterFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy rather than the view callbacks, so events reach
        // this fragment for its whole lifetime.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fab = view.findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener {
            // While the task creation intro preference is true, a tap does nothing; otherwise the
            // creation screen opens and the planner intro is dismissed.
            if (!SharedPref.get(SharedPrefKey.SHOWING_TASK_CREATION_INTRO)) {
                ActivityUtil.startActivity(this, TaskCreationActivity.createIntent())

                activity?.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay_vertical)

                dismissPlannerIntro()
            }
        }
    }

    override fun getNoDataString(): String {
        return getString(R.string.no_upcoming_items_yet)
    }

    override fun createAdapter(): AssignmentCenterAdapter {
        return AssignmentCenterAdapter(this, true)
    }

    override fun getSortDate(timelineItem: TimelineItem?): Date? {
        return timelineItem?.date
    }

    override suspend fun getOtherListItems(): PageResult<TimelineItem>? {
        // Asks for page 1 with a page size of one, so at most one completed item comes back.
        val completedNum = 1

        val getCompletedItemRequest = GetTodoListRequest.getCompletedFirstSectionRequest(null, 1,
                completedNum,
                null)
        return getCompletedItemRequest.requestPageResult()
    }

    override suspend fun getFirstSectionItems(page: Int): PageResult<TimelineItem>? {
        // The third argument is the page size: 20 items per page of late and upcoming items.
        val getLateAndUpcomingItemRequest = GetTodoListRequest.getLateAndUpcomingFirstSectionRequest(null, page,
                20,
                null)
        return getLateAndUpcomingItemRequest.requestPageResult()
    }

    override suspend fun getSecondSectionItems(page: Int): PageResult<TimelineItem>? {
        val getCompletedItemRequest = GetTodoListRequest.getUpcomingSecondSectionRequest(null, page,
                null)
        return getCompletedItemRequest.requestPageResult()
    }

    /**
     * MAIN thread mode makes the event bus deliver on the UI thread, so refreshData runs there
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateTask(createTask: SubscribeEvent.CreateTask) {
        refreshData()
    }
}
