/*
 * Hosts one planner list at a time inside the flPlanner container and flips between a
 * StudentToDoFragment and a StudentFinishedFragment each time switchPlannerTabFragment runs. The
 * first call shows the to-do list, because there is no current child yet. The footer listener
 * taken from the host in onAttach is handed to every child it creates. Menu selections and
 * activity results go to the current child, except the planner settings item and request code
 * 1102. That pair launches PlannerSettingsActivity with the stored group and custom class lists
 * and keeps the edited lists it returns.
 */
package com.edmodo.app.page.todo.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.page.common.TabFragmentCallback
import com.edmodo.app.page.todo.assignment.DueSectionFooterViewHolder
import com.edmodo.app.page.todo.task.PlannerSettingsActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass

class StudentPlannerTabFragment : BaseFragment(), TabFragmentCallback {

    /**
     * The child currently placed in flPlanner; null until the first switch, and its type decides
     * which list the next switch shows.
     */
    private var mCurrentStudentPlannerFragment: StudentAssignmentCenterFragment? = null
    /**
     * Starts true and is false only between onPause and onResume, so switchPlannerTabFragment does
     * nothing while the fragment is paused.
     */
    private var isVisibleToUser = true
    private var mListener: DueSectionFooterViewHolder.PlannerTopSectionFooterListener? = null
    /**
     * Null until the settings screen returns RESULT_OK with data; both lists are passed back to
     * that screen on each launch.
     */
    private var mGroupMembershipList: ArrayList<GroupMembership>? = null
    private var mCustomClassList: ArrayList<CustomClass>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement the listener only gets logged, not thrown, so mListener
        // stays null and children receive a null footer listener.
        if (context is DueSectionFooterViewHolder.PlannerTopSectionFooterListener) {
            mListener = context
        } else {
            ExceptionLogUtil.log(ClassCastException(context.toString()
                    + " must implement the PlannerTopSectionFooterListener"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun getLayoutId(): Int = R.layout.fragment_planner_tab

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        switchPlannerTabFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_planner_settings) {
            runOnActivity {
                // Request code 1102 ties this launch to the branch in onActivityResult that stores
                // the returned lists.
                ActivityUtil.startActivityForResult(this@StudentPlannerTabFragment,
                        PlannerSettingsActivity.createIntent(mGroupMembershipList, mCustomClassList),
                        1102)
            }

            return true
        } else {
            // A child's false result is returned as is; the super call runs only when no child
            // exists yet.
            return mCurrentStudentPlannerFragment?.onOptionsItemSelected(item)
                    ?: super<BaseFragment>.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        isVisibleToUser = true
    }

    override fun onPause() {
        isVisibleToUser = false

        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1102) {
            // A cancelled result or missing data leaves both lists unchanged; a missing extra key
            // would set that list to null.
            if (resultCode == Activity.RESULT_OK && data != null) {
                mCustomClassList = data.getParcelableArrayListExtra("custom_class_list")
                mGroupMembershipList = data.getParcelableArrayListExtra("group_membership_list")
            }
        } else {
            // Because the child's call yields Unit, the super call is reached only when there is
            // no current child.
            mCurrentStudentPlannerFragment?.onActivityResult(requestCode, resultCode, data) ?: super.onActivityResult(
                    requestCode, resultCode, data)
        }
    }

    override fun scrollToTop() {
        mCurrentStudentPlannerFragment?.scrollToTop()
    }

    override fun refreshAds() {
    }

    fun switchPlannerTabFragment() {
        runOnActivity {
            if (isVisibleToUser) {
                // Example: with a StudentToDoFragment showing, the argument is true and a
                // StudentFinishedFragment is built; with none or a finished list showing, it is
                // false and a new to-do list is built.
                mCurrentStudentPlannerFragment = getStudentPlannerFragment(
                        mCurrentStudentPlannerFragment is StudentToDoFragment)

                // replace discards the previous child, so each switch builds a fresh fragment
                // instead of reusing the old one.
                childFragmentManager.beginTransaction().replace(R.id.flPlanner, mCurrentStudentPlannerFragment!!).commit()

                // Rebuilds the menu so the newly placed child can contribute its own items.
                it.invalidateOptionsMenu()
            }
        }
    }

    private fun getStudentPlannerFragment(todo: Boolean): StudentAssignmentCenterFragment {
        val fragment: StudentAssignmentCenterFragment = if (todo) {
            StudentFinishedFragment()
        } else {
            StudentToDoFragment()
        }

        // Set before the fragment is committed, so the child has the listener before its view is
        // built.
        fragment.setFooterListener(mListener)

        return fragment
    }

    companion object {

        fun newInstance(): StudentPlannerTabFragment {
            return StudentPlannerTabFragment()
        }
    }
}
