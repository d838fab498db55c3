/*
 * Hosts the submission editor for one assignment. createIntent stores the assignment and any
 * attachments on the intent through CacheHelper. createMainContentFragment reads them back under
 * the same keys and builds AssignmentSubmissionOpFragment from them. The title is blanked and the
 * back button hidden, so closing is left to the fragment.
 */
package com.edmodo.app.page.todo.assignment.submissions

import com.edmodo.app.base.hideBackButton
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.androidlibrary.R
import com.edmodo.library.util.cache.CacheHelper

class AssignmentSubmissionOpActivity : BaseActivity() {

    companion object {

        fun createIntent(assignment: Assignment, attachments: List<Attachable>? = null): Intent {
            val intent = Intent(Edmodo.getInstance(), AssignmentSubmissionOpActivity::class.java)
            CacheHelper.putParcelCache(intent, intent, "assignment", assignment)
            // A null list is stored as given; the reader treats a missing list as having no
            // attachments.
            CacheHelper.putParcelListCache(intent, intent, "attachments", attachments)
            return intent
        }
    }

    override fun getLayoutResource(): Int = R.layout.activity_assignment_submission_op

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        this.hideBackButton()
    }

    override fun createMainContentFragment(): Fragment? {
        // With no assignment under the key, no fragment is made. Attachments may be absent, and
        // null entries are dropped before the hand-off.
        val assignment = CacheHelper.getParcelCache<Assignment>(intent, "assignment") ?: return null
        val attachments = CacheHelper.getParcelListCache<Attachable>(intent, "attachments")
        return AssignmentSubmissionOpFragment.newInstance(assignment, attachments?.filterNotNull())
    }
}
