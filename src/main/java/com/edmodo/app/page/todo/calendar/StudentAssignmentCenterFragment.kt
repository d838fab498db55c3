/*
 * Base for student planner list pages. It wires the table view to the adapter, opens the timeline
 * detail page for a tapped item and refreshes when that page returns certain results. It also runs
 * a two-step intro overlay whose progress lives in two SharedPref flags. The task creation intro
 * shows first, its button moves on to the settings intro, and a tap on the scrim then dismisses
 * the overlay. Because the flags persist, a page created mid-intro resumes at the saved step.
 */
package com.edmodo.app.page.todo.calendar

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.notification.NotificationsActivity
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.assignment.AssignmentCenterAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.ui.uitableview.EdmUITableView

abstract class StudentAssignmentCenterFragment : TimelineAssignmentCenterFragment<AssignmentCenterAdapter>() {

    override fun getLayoutId(): Int = R.layout.fragment_student_planner

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps on the scrim close the overlay only during the settings step; during the task
        // creation step they are ignored.
        requireView().findViewById<View>(R.id.scrim)?.setOnClickListener {
            if (SharedPref.get(SharedPrefKey.SHOWING_SETTINGS_INTRO)) {
                dismissPlannerIntro()
            }
        }

        requireView().findViewById<Button>(R.id.button_task_creation_intro)?.setOnClickListener {
            showSettingsIntro()
        }

        // Task creation is checked first, so if both flags were set the earlier step is shown.
        if (SharedPref.get(SharedPrefKey.SHOWING_TASK_CREATION_INTRO)) {
            showTaskCreationIntro()
        } else if (SharedPref.get(SharedPrefKey.SHOWING_SETTINGS_INTRO)) {
            showSettingsIntro()
        }

        requireView().findViewById<EdmUITableView>(R.id.uiTableView)?.apply {
            // The labelled this selects the fragment's adapter, not the table view's own adapter
            // property.
            adapter = this@StudentAssignmentCenterFragment.adapter
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1800 is the request code of the timeline detail page
        if (requestCode == 1800) {
            // Any listed result code reloads the lists; other results for this request are dropped
            // and never reach the superclass.
            when (resultCode) {
                900,
                1500,
                1803,
                1804,
                1805 -> refreshData()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_notifications -> {
                ActivityUtil.startActivity(this, Intent(activity, NotificationsActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onTimelineItemClick(
            timelineItem: TimelineItem,
            detailTitle: String?
    ) {
        // The detail page gets the whole detail list plus the tapped item's position in it;
        // request code 1800 routes its result back to onActivityResult.
        val timelineDetailList = timelineItemsForDetail
        val intent = TimelineDetailActivity.createIntent(
                timelineDetailList,
                timelineDetailList.indexOf(timelineItem), detailTitle)
        ActivityUtil.startActivityForResult(this, intent, 1800)
    }

    /**
     * Shows the Task Creation intro
     */
    private fun showTaskCreationIntro() {
        requireView().findViewById<View>(R.id.scrim)?.visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.task_creation_intro_container)
                ?.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.view_arrow_down)?.visibility =
                View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.settings_intro_container)
                ?.visibility = View.GONE
    }

    /**
     * Shows the Settings Intro
     */
    private fun showSettingsIntro() {
        requireView().findViewById<View>(R.id.scrim)?.visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.task_creation_intro_container)
                ?.visibility = View.GONE
        requireView().findViewById<View>(R.id.view_arrow_down)?.visibility =
                View.GONE
        requireView().findViewById<RelativeLayout>(R.id.settings_intro_container)
                ?.visibility = View.VISIBLE
        // Clearing the task flag and setting the settings flag records the step change, so a
        // recreated view reopens at the settings intro.
        SharedPref.set(SharedPrefKey.SHOWING_TASK_CREATION_INTRO, false)
        SharedPref.set(SharedPrefKey.SHOWING_SETTINGS_INTRO, true)
    }

    /**
     * Dismiss Planner Intro overlay
     */
    fun dismissPlannerIntro() {
        requireView().findViewById<View>(R.id.scrim)?.visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.task_creation_intro_container)
                ?.visibility = View.GONE
        requireView().findViewById<View>(R.id.view_arrow_down)?.visibility =
                View.GONE
        requireView().findViewById<RelativeLayout>(R.id.settings_intro_container)
                ?.visibility = View.GONE
        // Only the settings flag is cleared. Callers reach this after the task creation step has
        // ended: through the scrim tap, or through the finished page's add button, which is
        // blocked while that step shows.
        SharedPref.set(SharedPrefKey.SHOWING_SETTINGS_INTRO, false)
    }
}
