/*
 * Launches the reminder screen. createIntent stores the timeline id, the assignment, the
 * assignment groups and the selected reminder ids in an Intent. createMainContentFragment reads
 * each one back and passes them to SendReminderFragment.newInstance. It reuses
 * SelectSendToFragment's key constants for the groups and ids, so the same extras can pass between
 * both screens.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.library.util.cache.CacheHelper

class SendReminderActivity : BaseActivity() {

    override fun createMainContentFragment(): Fragment {
        return SendReminderFragment.newInstance(
            intent.getStringExtra("timeline_id"),
            CacheHelper.getParcelCache(intent, "assignment") as Assignment?,
            CacheHelper.getParcelListCache(intent, SelectSendToFragment.ASSIGNMENT_GROUP),
            intent.getLongArrayExtra(SelectSendToFragment.REMINDER_SELECTED)
        )
    }

    companion object {

        @JvmStatic
        fun createIntent(timelineId: String, assignment: Assignment, assignmentGroup: List<AssignmentGroup>, selectedReminder: LongArray): Intent {
            val intent = Intent(Edmodo.getInstance(), SendReminderActivity::class.java)
            // The literal keys "timeline_id" and "assignment" must match the reads in
            // createMainContentFragment.
            intent.putExtra("timeline_id", timelineId)
            intent.putExtra(SelectSendToFragment.REMINDER_SELECTED, selectedReminder)
            CacheHelper.putParcelListCache(intent, intent, SelectSendToFragment.ASSIGNMENT_GROUP, assignmentGroup)
            CacheHelper.putParcelCache(intent, intent, "assignment", assignment)
            return intent
        }
    }
}
