/*
 * Hosts one planner list fragment at a time in the flPlanner container and switches it between a
 * to-do list and a finished list each time switchPlannerTabFragment runs. The host activity
 * supplies the footer listener in onAttach, and each new child fragment receives it. The settings
 * menu item opens PlannerSettingsActivity with the cached class and membership lists under request
 * code 1102, and a successful result replaces those caches. Other menu items and activity results
 * go to the current child when one exists, and otherwise to the superclass.
 */
package com.edmodo.progress

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.TabFragmentCallback
import com.edmodo.androidlibrary.base.runOnActivity
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.androidlibrary.todo.adapter.DueSectionFooterViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ExceptionLogUtil

class StudentPlannerTabFragment : BaseFragment(), TabFragmentCallback

{

    companion object
    {

        fun newInstance(): StudentPlannerTabFragment
        {
            return StudentPlannerTabFragment()
        }
    }

    private var mCurrentStudentPlannerFragment: StudentAssignmentCenterFragment? = null

    private var mGroupMembershipList: ArrayList<GroupMembership>? = null
    private var mCustomClassList: ArrayList<CustomClass>? = null

    private var mListener: DueSectionFooterViewHolder.PlannerTopSectionFooterListener? = null

    // Starts true so the first switch, called from onViewCreated, runs before onResume. onPause
    // clears it, so switches requested while paused do nothing.
    private var isVisibleToUser = true

    override fun onAttach(context: Context)
    {
        super.onAttach(context)

        // A host that does not implement the listener only causes a logged exception. mListener
        // then stays null, and each child gets a null footer listener.
        if (context is DueSectionFooterViewHolder.PlannerTopSectionFooterListener)
        {
            mListener = context
        }
        else
        {
            ExceptionLogUtil.log(ClassCastException(context.toString() + " must implement the PlannerTopSectionFooterListener"))
        }
    }

    override val layoutId: Int
        get() = com.edmodo.androidlibrary.R.layout.fragment_planner_tab

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        switchPlannerTabFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        var ret: Boolean

        val id = item.itemId
        // The lists passed here are whatever the last successful 1102 result stored, or null if
        // there has been none.
        if (id == com.seltadex.edmodo.R.id.action_planner_settings)
        {
            runOnActivity { activity ->
                ActivityUtil.startActivityForResult(this@StudentPlannerTabFragment,
                        PlannerSettingsActivity.createIntent(activity,
                                mGroupMembershipList,
                                mCustomClassList),
                        1102)
            }

            ret = true
        }
        else
        {
            if (mCurrentStudentPlannerFragment != null)
            {

                ret = mCurrentStudentPlannerFragment!!.onOptionsItemSelected(item)
            }
            else
            {
                ret = super.onOptionsItemSelected(item)
            }
        }

        return ret
    }

    override fun onResume()
    {
        super.onResume()
        isVisibleToUser = true
    }

    override fun onPause()
    {
        isVisibleToUser = false
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        if (requestCode == 1102)
        {
            // A cancelled result or missing data leaves the cached lists unchanged, and request
            // 1102 is never forwarded to the child.
            if (resultCode == Activity.RESULT_OK && data != null)
            {

                mCustomClassList = data.getParcelableArrayListExtra("custom_class_list")
                mGroupMembershipList = data.getParcelableArrayListExtra("group_membership_list")
            }
        }
        else if (mCurrentStudentPlannerFragment != null)
        {

            mCurrentStudentPlannerFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        else
        {

            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Does nothing when no child has been placed yet.
    override fun scrollToTop()
    {
        if (mCurrentStudentPlannerFragment != null)
        {
            mCurrentStudentPlannerFragment!!.scrollToTop()
        }
    }

    fun switchPlannerTabFragment()
    {
        runOnActivity { activity ->
            if (isVisibleToUser)
            {

                // If the current child is a StudentToDoFragment, a StudentFinishedFragment
                // replaces it. A null or any other child gets a StudentToDoFragment, so the first
                // call shows the to-do list.
                mCurrentStudentPlannerFragment = getStudentPlannerFragment(mCurrentStudentPlannerFragment is StudentToDoFragment)
                val fragmentManager = childFragmentManager

                fragmentManager.beginTransaction().replace(com.edmodo.androidlibrary.R.id.flPlanner, mCurrentStudentPlannerFragment!!).commit()

                // Rebuilds the options menu so it matches the newly placed child.
                activity.invalidateOptionsMenu()
            }
        }
    }

    override fun refreshAds()
    {}

    private fun getStudentPlannerFragment(todo: Boolean): StudentAssignmentCenterFragment
    {
        val assignmentCenterFragment = if (todo) StudentFinishedFragment() else StudentToDoFragment()

        assignmentCenterFragment.setFooterListener(mListener)

        return assignmentCenterFragment
    }
}
