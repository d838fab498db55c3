/*
 * Shows an assignment's instructions in a screen that hosts a single fragment. createIntent stores
 * the assignment in the intent through CacheHelper under the "assignment" key, and
 * createMainContentFragment reads it back under that same key and hands it to the fragment, so
 * both sides must keep the key in step.
 */
package com.edmodo.app.page.todo.assignment.instruction

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.library.util.cache.CacheHelper

class AssignmentInstructionsActivity : BaseActivity() {

    override fun getLayoutResource(): Int {
        return R.layout.activity_assignment_instructions
    }

    override fun createMainContentFragment(): Fragment {
        // The nullable cast lets a null result pass through to the fragment instead of throwing.
        val assignment =
            CacheHelper.getParcelCache(intent, "assignment") as Assignment?

        return AssignmentInstructionsFragment.newInstance(assignment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(getString(R.string.instructions))

        this.showBackButton()
    }

    companion object {
        @JvmStatic
        fun createIntent(assignment: Assignment?): Intent {
            val intent = Intent(Edmodo.getInstance(), AssignmentInstructionsActivity::class.java)
            // The key here must match the one read in createMainContentFragment.
            CacheHelper.putParcelCache(intent, intent, "assignment", assignment)

            return intent
        }
    }
}
