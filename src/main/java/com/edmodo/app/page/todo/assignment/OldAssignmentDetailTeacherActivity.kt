/*
 * Opens the teacher's view of one assignment recipient. createIntent stores the recipient in the
 * intent, and createMainContentFragment reads it back under the same "assignment_recipient" key
 * and hands it to the detail fragment.
 */
package com.edmodo.app.page.todo.assignment

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient

class OldAssignmentDetailTeacherActivity : BaseActivity() {
    companion object {
        fun createIntent(assignmentRecipient: AssignmentRecipient?): Intent {
            return Intent(Edmodo.getInstance(), OldAssignmentDetailTeacherActivity::class.java).apply {
                putExtra("assignment_recipient", assignmentRecipient)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        // Null when the intent was built without a recipient; the fragment then shows its generic
        // title.
        val assignmentRecipient: AssignmentRecipient? = intent.getParcelableExtra("assignment_recipient")
        return OldAssignmentDetailTeacherFragment.newInstance(assignmentRecipient)
    }
}
