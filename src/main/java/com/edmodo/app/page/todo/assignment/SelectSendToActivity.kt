/*
 * Hosts the send-to selection screen. createIntent packs the assignment groups and the selected
 * reminder ids into an Intent, and createMainContentFragment reads them back from the launching
 * intent and hands them to SelectSendToFragment. Both sides use SelectSendToFragment's key
 * constants, so the two must stay in step.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.library.util.cache.CacheHelper

class SelectSendToActivity : BaseActivity() {

    override fun createMainContentFragment(): Fragment {
        return SelectSendToFragment.newInstance(
            CacheHelper.getParcelListCache(intent, SelectSendToFragment.ASSIGNMENT_GROUP),
            intent.getLongArrayExtra(SelectSendToFragment.REMINDER_SELECTED)
        )
    }

    companion object {

        @JvmStatic
        fun createIntent(assignmentGroup: List<AssignmentGroup>, selectedReminder: LongArray): Intent {
            val intent = Intent(Edmodo.getInstance(), SelectSendToActivity::class.java)
            intent.putExtra(SelectSendToFragment.REMINDER_SELECTED, selectedReminder)
            // The group list goes through CacheHelper, not a plain extra, and this intent is
            // passed as both arguments.
            CacheHelper.putParcelListCache(intent, intent, SelectSendToFragment.ASSIGNMENT_GROUP, assignmentGroup)
            return intent
        }
    }
}
