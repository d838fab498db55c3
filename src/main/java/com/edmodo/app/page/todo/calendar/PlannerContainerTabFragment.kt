/*
 * Hosts one of three child pages in a single content frame and lets the user flip between them
 * from the options menu: a planner page, a calendar page and a no-due-date page. The integer mode
 * picks the page. onCreate restores it from saved state or picks it from the A/B test, and
 * onViewCreated adds the matching child. Each later switch goes through replaceTargetFragment,
 * which swaps the child and rebuilds the menu so onCreateOptionsMenu inflates the menu for the new
 * mode. An A/B test change event on the main thread can force the page back into line with the
 * test, and the fragment is on the event bus from onCreate to onDestroy.
 */
package com.edmodo.app.page.todo.calendar

import com.edmodo.app.base.replaceFragment
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.FragmentManagerUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlannerContainerTabFragment : BaseFragment() {

    /**
     * The child currently in content_frame; switchPlannerTabFragment casts it to reach the planner
     * page.
     */
    private var mainFragment: Fragment? = null
    /**
     * Cached calendar page, so returning to calendar mode reuses the same instance and its state.
     */
    private var calendarFragment: Fragment? = null

    // Used only to tag mode for current active fragment
    private var mode = CALENDAR_MODE
    /**
     * The values here and below come only from the arguments written by newInstance, and are
     * passed on unchanged when the calendar page is first built.
     */
    private var groupIds: String? = null

    private var calendarViewMode: Int = 0

    // Calendar date time
    private var calendarSelectDateTime: Long = -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        val bundle = arguments.orEmpty()

        groupIds = bundle.getString("group_ids")
        calendarViewMode = bundle.getInt("calendar_default_view_mode")
        // -1 matches the default in newInstance and marks that no date was given.
        calendarSelectDateTime = bundle.getLong("calendar_select_date_time", -1)

        // Saved state wins over arguments. newInstance never writes "mode", so on a first launch
        // the A/B test decides: planner migration on gives CALENDAR_MODE (1), off gives
        // PLANNER_MODE (0).
        mode = (savedInstanceState ?: arguments.orEmpty()).getInt("mode",
                if (isShowingCalendarTab()) {
                    CALENDAR_MODE
                } else {
                    PLANNER_MODE
                })

        EventBusUtil.register(this)
    }

    override fun getLayoutId(): Int = R.layout.classes_container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lambda records the child it builds in mainFragment; if it is not run, mainFragment
        // stays null and the lookup below fills it.
        FragmentManagerUtil.add(this, R.id.content_frame) {
            mainFragment = getTargetFragment(mode)
            mainFragment!!
        }

        // In case of being recreated by Android
        if (mainFragment == null) {
            mainFragment = childFragmentManager.findFragmentById(R.id.content_frame)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu depends on both mode and role; a teacher in no-due-date mode gets an empty menu
        // and so has no switch action there.
        when (mode) {
            PLANNER_MODE -> {
                inflater.inflate(R.menu.planner_menu, menu)
            }
            CALENDAR_MODE -> {
                if (Session.isTeacher()) {
                    inflater.inflate(R.menu.calendar_single_menu, menu)
                } else {
                    inflater.inflate(R.menu.calendar_menu, menu)
                }
            }
            NO_DUE_DATE_MODE -> {
                if (Session.isTeacher()) {
                    menu.clear()
                } else {
                    inflater.inflate(R.menu.no_due_date_menu, menu)
                }
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_switch) {
            exchangeCalendarAndPlannerTabFragment()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Subscribe [SubscribeEvent.ABTestChanged] event
     *
     * @param abTestChanged the [SubscribeEvent.ABTestChanged] instance with highest priority
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 101)
    fun onSubscribe(abTestChanged: SubscribeEvent.ABTestChanged) {
        // Brings the mode in line with the test. If the calendar tab should show but planner is
        // active, it moves to calendar; if not, calendar or no-due-date moves to planner. When the
        // mode already fits, only the menu is rebuilt, and unlike the menu switch this path writes
        // nothing to SharedPref.
        if (isShowingCalendarTab()) {
            if (mode == PLANNER_MODE) {
                mode = CALENDAR_MODE
                replaceTargetFragment(CALENDAR_MODE)
            } else {
                activity?.invalidateOptionsMenu()
            }
        } else {
            if (mode == CALENDAR_MODE || mode == NO_DUE_DATE_MODE) {
                mode = PLANNER_MODE
                replaceTargetFragment(PLANNER_MODE)
            } else {
                activity?.invalidateOptionsMenu()
            }
        }
    }

    /**
     * Forwards only when the planner page is the current child; in other modes the call does
     * nothing.
     */
    fun switchPlannerTabFragment() {
        (mainFragment as? StudentPlannerTabFragment)?.switchPlannerTabFragment()
    }

    fun switchCalendarTabFragment() {
        // Toggles within the calendar side: 1 becomes 2 and 2 becomes 1. In planner mode (0) it
        // returns without changing anything.
        var targetMode = NO_DUE_DATE_MODE

        when (mode) {
            CALENDAR_MODE -> {
                targetMode = NO_DUE_DATE_MODE
                mode = targetMode
            }
            NO_DUE_DATE_MODE -> {
                targetMode = CALENDAR_MODE
                mode = targetMode
            }
            else -> {
                return
            }
        }

        replaceTargetFragment(targetMode)
    }

    /**
     * Switches sides: 0 becomes 1, while 1 or 2 both become 0. The new mode is stored in
     * SharedPref before the page is replaced.
     */
    private fun exchangeCalendarAndPlannerTabFragment() {
        var targetMode = PLANNER_MODE

        when (mode) {
            PLANNER_MODE -> {
                targetMode = CALENDAR_MODE
                mode = targetMode
            }
            CALENDAR_MODE, NO_DUE_DATE_MODE -> {
                targetMode = PLANNER_MODE
                mode = targetMode
            }
            else -> {
                return
            }
        }

        SharedPref.set(SharedPrefKey.CURRENT_USER_CALENDAR_TAB_MODE, targetMode)

        replaceTargetFragment(targetMode)
    }

    /**
     * Callers must set mode to targetMode first, because invalidateOptionsMenu leads to
     * onCreateOptionsMenu, which reads mode to pick the menu.
     */
    private fun replaceTargetFragment(targetMode: Int) {
        mainFragment = getTargetFragment(targetMode)
        this.replaceFragment(R.id.content_frame, mainFragment!!)
        activity?.invalidateOptionsMenu()
    }

    /**
     * Planner and no-due-date pages are built fresh on each call; any unknown mode also yields a
     * no-due-date page.
     */
    private fun getTargetFragment(targetMode: Int): Fragment = when (targetMode) {
        PLANNER_MODE -> {
            StudentPlannerTabFragment.newInstance()
        }
        CALENDAR_MODE -> {
            // The calendar page is created once and reused
            calendarFragment ?: PlannerCalendarFragment.newInstance(
                    groupIds, calendarViewMode, calendarSelectDateTime)
                    .apply {
                        if (calendarFragment == null) {
                            calendarFragment = this
                        }
                    }

        }
        NO_DUE_DATE_MODE -> {
            NoDueDateFragment.newInstance()
        }
        else -> {
            NoDueDateFragment.newInstance()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets onCreate restore the same page after recreation, ahead of the A/B test.
        outState.putInt("mode", mode)

        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    private fun isShowingCalendarTab(): Boolean {
        // The calendar side is offered when the planner migration test is on.
        return ABTestUtils.isPlannerMigration()
    }

    companion object {
        const val PLANNER_MODE = 0
        const val CALENDAR_MODE = 1
        const val NO_DUE_DATE_MODE = 2

        @JvmStatic
        @JvmOverloads
        fun newInstance(
                groupIds: String? = null,
                calendarDefaultViewMode: Int = 0,
                beginDateTimestamp: Long = -1L
        ): PlannerContainerTabFragment {
            return PlannerContainerTabFragment().applyArguments {
                putString("group_ids", groupIds)
                putInt("calendar_default_view_mode", calendarDefaultViewMode)
                putLong("calendar_select_date_time", beginDateTimestamp)
            }
        }
    }
}
