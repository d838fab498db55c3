/*
 * Shows one assignment recipient to a teacher as two swipeable tabs, submissions and comments. The
 * recipient arrives in the arguments and is kept across recreation through the saved state. It
 * supplies both the screen title and the ids the tab fragments are built from. onViewCreated
 * attaches the pager adapter, which uses the child fragment manager, and then binds the tab strip
 * to the same pager.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.google.android.material.tabs.TabLayout

import kotlin.jvm.JvmStatic

class OldAssignmentDetailTeacherFragment : BaseFragment() {
    private var mAssignmentRecipient: AssignmentRecipient? = null

    override fun getLayoutId(): Int = R.layout.old_fragment_teacher_assignment_detail

    override fun getTitle(): String {
        // Uses the recipient's formal name when there is one, else the generic assignment label.
        return mAssignmentRecipient?.recipient?.formalName ?: getString(R.string.assignment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so the value written in onSaveInstanceState is the
        // one restored after recreation.
        val source = savedInstanceState ?: arguments
        mAssignmentRecipient = source?.getParcelable("assignment_recipient")
    }


    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("assignment_recipient", mAssignmentRecipient)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FlexibleSwipeableViewPager>(R.id.viewPager)?.adapter =
            AssignmentDetailTeacherPagerAdapter(childFragmentManager, mAssignmentRecipient)
        // Binding reads the page titles from the adapter attached just above.
        view.findViewById<TabLayout>(R.id.tabLayout)?.setupWithViewPager(
            requireView().findViewById<FlexibleSwipeableViewPager>(
                R.id.viewPager
            )
        )
    }

    /**
     * Two fixed pages, titled by default with the submissions label and then the comments label.
     */
    private class AssignmentDetailTeacherPagerAdapter(
        manager: FragmentManager?,
        private val assignmentRecipient: AssignmentRecipient?,
        private val mTitles: Array<String?> = arrayOf(
            Edmodo.getStringById(R.string.submissions),
            Edmodo.getStringById(R.string.comments)
        )
    ) : RegisteredFragmentPagerAdapter(manager) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                SUBMISSION -> SubmissionDetailTeacherFragment.newInstance(assignmentRecipient)
                // A missing recipient or missing ids fall back to 0 for both the assignment id and
                // the student id.
                COMMENTS -> StudentCommentsDetailFragment.newInstance(
                    assignmentRecipient?.assignmentId ?: 0,
                    assignmentRecipient?.recipientOrSubmitterId ?: 0
                )
                else -> StudentCommentsDetailFragment.newInstance(
                    assignmentRecipient?.assignmentId ?: 0,
                    assignmentRecipient?.recipientOrSubmitterId ?: 0
                )
            }
        }

        /**
         * Returns null for any position past the two titles.
         */
        override fun getPageTitle(position: Int) = mTitles.getOrNull(position)

        override fun getCount() = 2

        companion object {
            private const val SUBMISSION = 0
            private const val COMMENTS = 1
        }
    }

    companion object {
        /**
         * Stores the recipient in the arguments under the key that onCreate reads.
         */
        @JvmStatic
        fun newInstance(assignmentRecipient: AssignmentRecipient?) =
            OldAssignmentDetailTeacherFragment().applyArguments {
                putParcelable("assignment_recipient", assignmentRecipient)
            }
    }
}
