/*
 * Runs a two-step subject picker. It starts with the subject list from the launching intent, and
 * choosing a subject replaces the content with that subject's sub-subject list. Choosing a
 * sub-subject returns both the parent and the sub-subject with RESULT_OK and finishes. The title
 * follows whichever fragment is last in the fragment manager, and it is refreshed on every back
 * stack change.
 */
package com.edmodo.app.page.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.GroupSubject

/**
 * An activity to select the subject of a class.  The user may be prompted to select from a list
 * of subjects, as well as in doing so, select a sub subject.
 *
 */
class SelectSubjectActivity : BaseActivity(), SelectSubjectFragment.SelectSubjectFragmentListener,
        SelectSubSubjectFragment.SelectSubSubjectFragmentListener {

    override fun onSubjectSelected(parentSubject: GroupSubject?, subSubjects: List<GroupSubject.SubSubject?>?) {
        // Passes false for creatingFirstGroup, so the sub-subject list gets the gray background.
        replaceMainContentFragment(SelectSubSubjectFragment.newInstance(parentSubject, subSubjects, false), true)
    }

    override fun onSubSubjectSelected(parentSubject: GroupSubject?, subSubject: GroupSubject.SubSubject?) {
        val returnIntent = Intent()
        returnIntent.putExtra(EXTRA_PARENT_SUBJECT, parentSubject)
        returnIntent.putExtra(EXTRA_SUBJECT, subSubject)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        // A back stack listener keeps the title matched to the visible step; the direct call below
        // sets the title at startup.
        supportFragmentManager.addOnBackStackChangedListener { notifyTitleChange() }
        notifyTitleChange()
    }

    override fun createMainContentFragment(): Fragment {
        val args = intent
        // Reads the list that createIntent stored with null entries already removed.
        val subjects = args.getParcelableArrayListExtra<GroupSubject>(SELECT_SUBJECTS)
        return SelectSubjectFragment.newInstance(subjects, false)
    }

    private fun notifyTitleChange() {
        // With no fragments yet, lastOrNull gives null and the else branch uses the subject-area
        // title.
        val lastFragment = supportFragmentManager.fragments.lastOrNull()

        when (lastFragment) {
            is SelectSubjectFragment -> setTitle(R.string.select_subject_area)
            is SelectSubSubjectFragment -> setTitle(R.string.select_subject)
            else -> setTitle(R.string.select_subject_area)
        }
    }

    companion object {
        const val EXTRA_PARENT_SUBJECT = "parent_subject"
        const val EXTRA_SUBJECT = "subject"
        const val SELECT_SUBJECTS = "subjects"

        fun createIntent(subjects: List<GroupSubject?>?): Intent {
            return Intent(Edmodo.getInstance(), SelectSubjectActivity::class.java).apply {
                // Null subjects are filtered out, and a null list stores a null extra.
                putParcelableArrayListExtra(SELECT_SUBJECTS, subjects?.filterNotNullTo(ArrayList()))
            }
        }
    }
}
