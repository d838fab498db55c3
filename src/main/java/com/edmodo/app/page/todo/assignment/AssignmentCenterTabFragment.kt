/*
 * Shows a two-tab pager of assignments for an optional group, using teacher tabs (review,
 * reviewed) or student tabs (to do, finished) depending on the session role. Both adapters get the
 * group id, which falls back to 0 when there is no group. Selecting a tab refreshes that tab's
 * fragment and sends a tracking event. Results from other screens refresh either every tab or only
 * the visible one. Teachers also get a floating menu whose button opens the assignment composer.
 * The group is read in onCreate from saved state or arguments and written back in
 * onSaveInstanceState.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import kotlin.jvm.JvmStatic

class AssignmentCenterTabFragment : SwipeableTabsFragment<RegisteredFragmentPagerAdapter>() {

    private var mGroup: Group? = null
    /**
     * A value of 0 stands for no group, and getPath then leaves out the group segment.
     */
    private val groupId: Long
        get() = mGroup?.id ?: 0

    override fun getLayoutId() = R.layout.fragment_assignment_center_tab

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (Session.isTeacher()) {
            // Closes the menu on any touch outside it; the button also closes it, with animation,
            // before opening the composer.
            requireView().findViewById<FloatingActionMenu>(R.id.floating_action_menu)?.setClosedOnTouchOutside(true)
            requireView().findViewById<FloatingActionButton>(R.id.fab_new_assignment)?.setOnClickListener {
                requireView().findViewById<FloatingActionMenu>(R.id.floating_action_menu)?.close(true)
                createAnAssignment()
            }
        } else {
            // Students never see the menu, so no click listener is attached for them.
            requireView().findViewById<FloatingActionMenu>(R.id.floating_action_menu)?.visibility = View.GONE
        }

        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // A tab that is not registered yet returns nothing; the type check skips null and
                // any fragment that is not a BaseFragment.
                val fragment = adapter.getRegisteredFragment(position)
                if (fragment is BaseFragment) {
                    fragment.refreshData()
                }

                // Review and to-do both use index 0, and reviewed and finished both use 1. So
                // position 0 sends the to-do event and position 1 sends the finish event for
                // either role.
                when (position) {
                    PAGE_TEACHER_REVIEW, PAGE_STUDENT_TODO -> TrackAction.ActionAssignmentCenterTodo().send()
                    PAGE_STUDENT_FINISHED -> TrackAction.ActionAssignmentCenterFinish().send()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
    }

    /**
     * Position 0 maps to the review list and 1 to the reviewed list; any other position falls back
     * to the reviewed list and title.
     */
    private class TeacherAssignmentCenterPagerAdapter(
        fm: FragmentManager,
        private val groupId: Long
    ) : RegisteredFragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            when (position) {
                PAGE_TEACHER_REVIEW -> return TeacherReviewFragment.newInstance(groupId)
                PAGE_TEACHER_REVIEWED -> return TeacherReviewedFragment.newInstance(groupId)
                else -> return TeacherReviewedFragment.newInstance(groupId)
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            when (position) {
                PAGE_TEACHER_REVIEW -> return Edmodo.getStringById(R.string.review)
                PAGE_TEACHER_REVIEWED -> return Edmodo.getStringById(R.string.reviewed)
                else -> return Edmodo.getStringById(R.string.reviewed)
            }
        }

        override fun getCount(): Int {
            // With a count of two, the pager requests positions 0 and 1.
            return 2
        }
    }

    /**
     * The role is checked when the adapter is made, and each adapter receives the current groupId
     * (0 without a group).
     */
    override fun createPagerAdapter(): RegisteredFragmentPagerAdapter {
        return if (Session.isTeacher()) {
            TeacherAssignmentCenterPagerAdapter(childFragmentManager, groupId)
        } else {
            StudentAssignmentCenterPagerAdapter(childFragmentManager, groupId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes other than 1800 and 1801 go to the base class.
        when(requestCode) {
            1800 -> {
                when (resultCode) {
                    // Result 900 refreshes every tab and then moves to index 1 (reviewed or
                    // finished). Results 905 and 906 refresh only the visible tab, and any other
                    // result for 1800 does nothing.
                    900 -> {
                        refreshAllFragments()
                        // switch to the second tab
                        switchTab(1)
                    }
                    905, 906 -> {
                        refreshCurFragments()
                    }
                }
            }
            // returned from the assignment composer
            1801 -> {
                // 1801 is the request code used by createAnAssignment. Only RESULT_OK refreshes,
                // so a cancelled composer leaves the lists as they were.
                if (resultCode == Activity.RESULT_OK) {
                    refreshAllFragments()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Mirrors the teacher adapter: 0 is to do, 1 is finished, and any other position falls back to
     * finished.
     */
    private class StudentAssignmentCenterPagerAdapter(
        fm: FragmentManager,
        private val groupId: Long
    ) : RegisteredFragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            when (position) {
                PAGE_STUDENT_TODO -> return StudentClassToDoFragment.newInstance(groupId)
                PAGE_STUDENT_FINISHED -> return StudentClassFinishedFragment.newInstance(groupId)
                else -> return StudentClassFinishedFragment.newInstance(groupId)
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            when (position) {
                PAGE_STUDENT_TODO -> return Edmodo.getStringById(R.string.todo)
                PAGE_STUDENT_FINISHED -> return Edmodo.getStringById(R.string.finished)
                else -> return Edmodo.getStringById(R.string.finished)
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }

    /**
     * Refresh the fragments being shown on current page
     */
    private fun refreshCurFragments() {
        // Uses position 0 when the pager view cannot be found.
        val fragment = adapter.getRegisteredFragment(
            requireView().findViewById<FlexibleSwipeableViewPager>(R.id.pager)?.currentItem ?: 0
        )
        if (fragment is BaseFragment) {
            fragment.refreshData()
        }
    }

    private fun refreshAllFragments() {
        // Tabs that are not created yet have no registered fragment and are skipped by the type
        // check.
        for (index in 0 until adapter.count) {
            val fragment = adapter.getRegisteredFragment(index)
            if (fragment is BaseFragment) {
                fragment.refreshData()
            }
        }
    }

    private fun createAnAssignment() {
        // Gives an empty list without a group and a one-element list with one; no attachments are
        // passed.
        val groupList = listOfNotNull(mGroup)
        ActivityUtil.startActivityForResult(this,
            AssignmentComposerActivity.createIntent(groupList, null), 1801)
    }

    override fun getPath(): String? {
        // Group 42 gives "classes/whatsdue/groups/42"; a teacher without a group gets
        // "classes/whatsdue", and a student without one gets null.
        return when {
            groupId != 0L -> "classes/whatsdue/groups/$groupId"
            Session.isTeacher() -> "classes/whatsdue"
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Saved state takes priority over the creation arguments.
        val bundle = savedInstanceState ?: arguments
        bundle?.run { mGroup = getParcelable("group") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group", mGroup)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Teacher and student constants share the values 0 and 1, which lets the tracking switch
         * match both roles' pages in one branch.
         */
        private const val PAGE_TEACHER_REVIEW = 0
        private const val PAGE_TEACHER_REVIEWED = 1
        private const val PAGE_STUDENT_TODO = 0
        private const val PAGE_STUDENT_FINISHED = 1

        @JvmStatic
        fun newInstance(group: Group?) = AssignmentCenterTabFragment().applyArguments {
            putParcelable("group", group)
        }
    }
}
