/*
 * Shows timeline items that have no due date in a list. It loads them from the server when the
 * view is created, and again whenever a task with no due date is created or changed. onCreate
 * registers the fragment on the event bus and onDestroy unregisters it, so the two subscriber
 * methods only receive events between those calls. The settings menu opens a screen with the group
 * and class lists held here, and keeps whatever lists that screen returns for the next launch.
 */
package com.edmodo.app.page.todo.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetNoDueDateRequest
import com.edmodo.app.page.todo.task.PlannerSettingsActivity
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment for the no due date planner
 */
class NoDueDateFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated; the refreshData callback writes into it, so it must be assigned
     * before any refresh completes.
     */
    private lateinit var mAdapter: NoDueDateAdapter

    /**
     * Stays null until the settings screen returns RESULT_OK with data; it is passed as is, null
     * included, to PlannerSettingsActivity.createIntent.
     */
    private var mCustomClassList: ArrayList<CustomClass>? = null

    private var mGroupMembershipList: ArrayList<GroupMembership>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onOptionsItemSelected would not receive the add and settings actions.
        setHasOptionsMenu(true)
        TrackPlannerCalendar.EnterNoDueDatePlanner().send()

        // Register event bus
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built each time the view is created, so items from an earlier view are
        // not kept.
        mAdapter = NoDueDateAdapter()

        // If the layout has no recycler_view, the ?. calls skip setup and the adapter is never
        // attached.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.addItemDecoration(EdmodoDividerItemDecoration(context, 1))
        recyclerView?.adapter = mAdapter

        // The loading view stays up until the network callback switches to the normal, no-data or
        // error view.
        showLoadingView()
        refreshData()

        // Update the calendar title
        EventBusUtil.post(SubscribeEvent.UpdateCalendarTitle(
            resources.getString(R.string.label_no_due_date)))
    }

    /**
     * Returns true for the two handled ids; any other id goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_calendar_add -> {
            runOnActivity {
                ActivityUtil.startActivity(this@NoDueDateFragment, TaskCreationActivity.createIntent())
                // Runs after the activity starts, so the new screen slides in from the bottom
                // while this one stays in place.
                it.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay_vertical)
            }
            true
        }

        R.id.action_calendar_settings -> {
            runOnActivity {
                // The request code here must equal the one checked in onActivityResult, or the
                // returned lists are never stored.
                ActivityUtil.startActivityForResult(this@NoDueDateFragment, PlannerSettingsActivity.createIntent(
                    mGroupMembershipList, mCustomClassList), 1102) }
            true
        }

        else ->
            super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code of the planner settings
            1102 -> {
                // A cancelled result or missing data keeps the previously held lists.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mCustomClassList = data.getParcelableArrayListExtra("custom_class_list")
                    mGroupMembershipList = data.getParcelableArrayListExtra("group_membership_list")
                }
            }
            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun refreshData() {

        // Each call sends a new request; the callback ends the refresh indicator and picks which
        // view to show.
        GetNoDueDateRequest(null, object : NetworkCallbackWithHeaders<List<TimelineItem>>() {
            override fun onSuccess(response: List<TimelineItem>?, headers: Map<String, String>?) {
                setRefreshing(false)
                // A null response and an empty list both show the no-data view; setList is
                // skipped, so the adapter keeps its earlier items.
                if (response.isNullOrEmpty()) {
                    showNoDataView()
                } else {
                    mAdapter.setList(response)
                    showNormalView()
                }
            }

            override fun onError(pError: NetworkError?) {
                setRefreshing(false)
                ToastUtil.showShort(R.string.error_general)
                showErrorView()
            }
        }).addToQueue(this)

    }

    override fun getLayoutId() = R.layout.no_due_date_fragment

    override fun getNoDataString(): String =
        resources.getString(R.string.no_due_date_empty)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateTask(createTask: SubscribeEvent.CreateTask) {
        // The ?. chain makes a null task count as "no due date" too, so it also refreshes; a task
        // that has a due date is ignored.
        if (createTask.task?.dueDate == null) {
            setRefreshing(true)
            refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(event: SubscribeEvent.TaskChanged) {
        // This event will refresh the calendar no due date
        if (event.task?.dueDate == null) {
            // Turns the indicator on here so that setRefreshing(false) in the callback closes it.
            setRefreshing(true)
            refreshData()
        }
    }

    override fun onDestroy() {
        // Unregister event bus
        EventBusUtil.unregister(this)

        // The fragment leaves the event bus before super.onDestroy runs.
        super.onDestroy()
    }

    companion object {

        fun newInstance(): NoDueDateFragment {
            val bundle = Bundle()

            val fragment = NoDueDateFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
