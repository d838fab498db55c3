/*
 * Hosts one child fragment in content_frame and swaps it among a planner tab view, a calendar view
 * and a no-due-date view, based on an A/B test flag and user actions. The int mode records which
 * child is showing, and onCreateOptionsMenu uses it to pick the menu, so each switch sets mode and
 * then invalidates the options menu. Calendar settings come from arguments on first creation and
 * from the saved bundle after recreation, and onSaveInstanceState writes them back. An event-bus
 * subscriber, registered in onCreate and removed in onDestroy, swaps the child when the A/B test
 * changes.
 */
package com.edmodo.groups

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.app.base.FragmentExtension
import com.edmodo.androidlibrary.util.ABTestUtils
import com.edmodo.androidlibrary.util.EventBusUtil
import com.edmodo.androidlibrary.util.track.PlannerCalendarSender
import com.edmodo.androidlibrary.util.track.TrackPlannerCalendar
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.todo.calendar.NoDueDateFragment
import com.edmodo.progress.StudentPlannerTabFragment
import com.edmodo.progress.calendar.StudentPlannerCalendarFragment
import com.seltadex.edmodo.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentPlannerContainerFragment constructor() : BaseFragment() {
    /**
     * Holds PLANNER_MODE, CALENDAR_MODE or NO_DUE_DATE_MODE, and reads as planner (0) until
     * onViewCreated assigns it.
     */
    private var mode = 0

    /**
     * Cached so that returning from the no-due-date view or an A/B flip reuses the same calendar
     * instance instead of building a new one.
     */
    private var calendarFragment: Fragment? = null

    private var calendarViewMode = 0

    /**
     * -1 is the default on every read and save path when no date is selected.
     */
    private var selectDataTime: Long? = -1

    private var groupIds: String? = null

    /**
     * Assigned only from onViewCreated onward, which is why switchPlannerTabFragment checks
     * isInitialized first.
     */
    private lateinit var mainFragment: Fragment

    override val layoutId: Int
        get() = R.layout.classes_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Saved state wins over arguments so that values survive recreation; the keys match those
        // written by onSaveInstanceState and newInstance.
        if (savedInstanceState != null) {
            calendarViewMode = savedInstanceState.getInt("calendar_default_view_mode", 0)
            groupIds = savedInstanceState.getString("group_ids", null)
            selectDataTime = savedInstanceState.getLong("calendar_select_date_time", -1)
        } else if (arguments != null) {
            // A missing key yields 0, which equals CALENDAR_DEFAULT_MONTH_MODE.
            calendarViewMode = arguments?.getInt("calendar_default_view_mode") ?: 0
            groupIds = arguments?.getString("group_ids", null)
            selectDataTime = arguments?.getLong("calendar_select_date_time", -1)
        }
        // Paired with the unregister in onDestroy, so events are received for the fragment's whole
        // lifetime, not only while its view exists.
        EventBusUtil.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ABTestUtils.isPlannerMigration()) {
            if (activity is NavigationTabActivity) {
                // The visit is tracked only when the host is the bottom-navigation activity.
                TrackPlannerCalendar.VisitPlannerByHomeBottomNav().send()
            }
            mode = CALENDAR_MODE
            calendarFragment = StudentPlannerCalendarFragment.newInstance(groupIds, calendarViewMode, selectDataTime)
            mainFragment = calendarFragment as StudentPlannerCalendarFragment
        } else {
            mode = PLANNER_MODE
            mainFragment = StudentPlannerTabFragment.newInstance()
        }
        // The first child is added here, and every later swap uses replaceFragment on the same
        // container.
        FragmentExtension.addFragment(this, R.id.content_frame, mainFragment)
    }
    /**
     * For example, mode 2 clears the menu for a teacher but inflates no_due_date_menu for a
     * student; a user who is neither adds nothing.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        when (mode) {
            PLANNER_MODE -> {
                inflater.inflate(R.menu.planner_menu, menu)
            }
            CALENDAR_MODE -> {
                if (Session.isTeacher()) {
                    inflater.inflate(R.menu.calendar_single_menu, menu)
                } else if (Session.isStudent()) {
                    inflater.inflate(R.menu.calendar_menu, menu)
                }
            }
            NO_DUE_DATE_MODE -> {
                if (Session.isTeacher()) {
                    menu.clear()
                } else if (Session.isStudent()) {
                    inflater.inflate(R.menu.no_due_date_menu, menu)
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Runs on the main thread because it replaces fragments and invalidates the menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun onSubscribe(abTestChanged: SubscribeEvent.ABTestChanged) {
        if (ABTestUtils.isPlannerMigration()) {
            // Only the planner view is swapped; if calendar or no-due-date is already showing,
            // just the menu is refreshed.
            if (mode == PLANNER_MODE) {
                if (calendarFragment == null) {
                    calendarFragment = StudentPlannerCalendarFragment.newInstance(groupIds, calendarViewMode, selectDataTime)
                }
                mainFragment = calendarFragment as Fragment
                FragmentExtension.replaceFragment(this, R.id.content_frame, mainFragment)
                mode = CALENDAR_MODE
            }
            activity?.invalidateOptionsMenu()
        } else {
            if (mode == CALENDAR_MODE || mode == NO_DUE_DATE_MODE) {
                // Only these two mode checks update mainFragment; mode is changed back to
                // PLANNER_MODE here, so the menu shows the planner variant.
                if (mainFragment is StudentPlannerCalendarFragment || mainFragment is NoDueDateFragment) {
                    mainFragment = StudentPlannerTabFragment.newInstance()
                    FragmentExtension.replaceFragment(this, R.id.content_frame, mainFragment)
                }
                mode = PLANNER_MODE
                activity?.invalidateOptionsMenu()
            }
        }
    }

    /**
     * The safe cast makes this a no-op unless the current child is the planner tab.
     */
    fun switchPlannerTabFragment() {
        if (::mainFragment.isInitialized) {
            (mainFragment as? StudentPlannerTabFragment)?.switchPlannerTabFragment()
        }
    }

    /**
     * Toggles between calendar and no-due-date; in planner mode no child changes, but the menu is
     * still invalidated.
     */
    fun switchCalendarTabFragment() {
        if (mode == CALENDAR_MODE) {
            mainFragment = NoDueDateFragment.newInstance()
            FragmentExtension.replaceFragment(this, R.id.content_frame, mainFragment)
            mode = NO_DUE_DATE_MODE
        } else if (mode == NO_DUE_DATE_MODE) {
            if (calendarFragment == null) {
                calendarFragment = StudentPlannerCalendarFragment.newInstance(groupIds, calendarViewMode, selectDataTime)
            }
            mainFragment = calendarFragment as Fragment
            FragmentExtension.replaceFragment(this, R.id.content_frame, mainFragment)
            mode = CALENDAR_MODE
        }
        activity?.invalidateOptionsMenu()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("calendar_default_view_mode", calendarViewMode)
        outState.putString("group_ids", groupIds)
        // A null time is stored as -1, so onCreate reads it back as no selection.
        outState.putLong("calendar_select_date_time", selectDataTime ?: -1)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(): StudentPlannerContainerFragment {
            return StudentPlannerContainerFragment()
        }

        /**
         * The mode values are compared only against the mode field in this class.
         */
        const val PLANNER_MODE = 0

        const val CALENDAR_MODE = 1

        const val NO_DUE_DATE_MODE = 2

        /**
         * These are the accepted values for defaultMode in newInstance, passed on to the calendar
         * child.
         */
        const val CALENDAR_DEFAULT_MONTH_MODE = 0

        const val CALENDAR_DEFAULT_WEEK_MODE = 1

        @JvmStatic
        fun newInstance(groupIds: String?, defaultMode: Int, beginDateTimestamp: Long): StudentPlannerContainerFragment {
            val fragment = StudentPlannerContainerFragment()
            val bundle = Bundle()
            bundle.putString("group_ids", groupIds)
            bundle.putInt("calendar_default_view_mode", defaultMode)
            bundle.putLong("calendar_select_date_time", beginDateTimestamp)
            fragment.arguments = bundle
            return fragment
        }
    }
}
