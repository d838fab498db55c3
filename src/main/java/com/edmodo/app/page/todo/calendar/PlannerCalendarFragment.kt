/*
 * Hosts the planner calendar screen by wiring a PlannerCalendarDataLoader and a
 * PlannerCalendarViewModel through their listener callbacks. When the view model reports a month
 * change, the fragment posts a new title and asks the loader for that month. The loader's
 * onDataChanged results are handed back to the view model through setData. Adding, tapping an
 * empty cell or opening an item first records dateNeedReload, and onResume uses it to invalidate
 * and reload a month. View mode, group ids and the starting date come from saved state or from the
 * arguments set by newInstance.
 */
package com.edmodo.app.page.todo.calendar

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.agenda.AgendaDetailActivity
import com.edmodo.app.page.todo.task.PlannerSettingsActivity
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.getColor
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import java.util.Date

class PlannerCalendarFragment : BaseFragment(), PlannerCalendarDataLoader.DataLoaderListener,
    PlannerCalendarViewModel.ViewModelListener {

    override fun getTitle(): String = ""

    private var mMonthsArr: Array<String>? = null
    private var groupIds: String? = null
    /**
     * Holds CALENDAR_DEFAULT_MONTH_MODE (0) or CALENDAR_DEFAULT_WEEK_MODE (1), and decides the
     * CalendarLayout's default status in onViewCreated.
     */
    private var calendarViewMode = CALENDAR_DEFAULT_MONTH_MODE
    /**
     * Epoch milliseconds of the date to open on; any value of zero or below, including the default
     * -1, opens on today.
     */
    private var selectDataTime = -1L
    /**
     * Set before leaving for a creation or detail screen, then consumed and cleared by onResume.
     */
    private var dateNeedReload: UTCDate? = null
    /**
     * Filled only by a successful settings result (request 1102) and handed back to the settings
     * screen the next time it opens; null until then.
     */
    private var mCustomClassList: ArrayList<CustomClass>? = null
    private var mGroupMembershipList: ArrayList<GroupMembership>? = null

    private var viewModel: PlannerCalendarViewModel? = null
    private var dataLoader: PlannerCalendarDataLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMonthsArr = resources.getStringArray(R.array.month_string_array)
        setHasOptionsMenu(true)

        // Saved state wins over arguments, and both use the same three keys as onSaveInstanceState
        // and newInstance, so a recreated fragment keeps its mode, groups and date.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            calendarViewMode = bundle.getInt("calendar_default_view_mode", CALENDAR_DEFAULT_MONTH_MODE)
            groupIds = bundle.getString("group_ids", null)
            selectDataTime = bundle.getLong("calendar_select_date_time", -1)
        }
        TrackPlannerCalendar.EnterPlanner().send()
    }

    override fun getLayoutId(): Int = R.layout.planner_calendar_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loader is created before the view model and before setToDate, so if those calls
        // report a month change, dataLoader is already there for load.
        dataLoader = PlannerCalendarDataLoader.create(this, groupIds, view.getColor(R.color.blue6))

        val calendarView = requireView().findViewById<View>(R.id.calendarView) as CalendarView
        val recyclerView = requireView().findViewById<View>(R.id.recyclerView) as RecyclerView
        viewModel = PlannerCalendarViewModel.create(this, calendarView, recyclerView)

        // default status 0 shows the month, 1 shows the week
        if (calendarViewMode == PlannerCalendarFragment.CALENDAR_DEFAULT_WEEK_MODE) {
            requireView().findViewById<CalendarLayout>(R.id.calendarLayout).setDefaultStatus(1)
        } else {
            if (resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                requireView().findViewById<CalendarLayout>(R.id.calendarLayout).setDefaultStatus(0)
            } else {
                requireView().findViewById<CalendarLayout>(R.id.calendarLayout).setDefaultStatus(1)
            }
        }

        if (selectDataTime > 0) {
            viewModel?.setToDate(Date(selectDataTime))
        } else {
            viewModel?.setToDate(Date())
        }
    }

    override fun onDataChanged(year: Int, month: Int, dataOfCalendar: Map<String, Calendar>, dataOfList: Map<Int, List<TimelineItem>>) {
        viewModel?.setData(year, month, dataOfCalendar, dataOfList)
    }

    /**
     * Each month the view model reports updates the posted title and starts a load, whose result
     * comes back through onDataChanged.
     */
    override fun onMonthChanged(year: Int, month: Int) {
        setTitle(year, month)
        dataLoader?.load(year, month)
    }

    override fun onDateChanged(year: Int, month: Int, day: Int) {
        viewModel?.setHeaderDate(year, month, day)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_current_day -> {
                viewModel?.setToDate(Date())
                if (viewModel?.isMonthView == true){
                    TrackPlannerCalendar.TodayPlannerByMonth().send()
                }else{
                    TrackPlannerCalendar.TodayPlannerByWeek().send()
                }
                return true
            }
            R.id.action_calendar_settings -> {
                // The request code 1102 must match the one checked in onActivityResult, or the
                // changed lists are never stored.
                ActivityUtil.startActivityForResult(this, PlannerSettingsActivity.createIntent(mGroupMembershipList, mCustomClassList), 1102)
                return true
            }
            R.id.action_calendar_add -> {
                // Remembers the header date so that onResume reloads that month when the task
                // creation screen returns.
                dateNeedReload = viewModel?.headerDate
                if (viewModel?.isMonthView == true){
                    TrackPlannerCalendar.CreateNewItemByMonthAndAddBtn().send("task")
                }else{
                    TrackPlannerCalendar.CreateNewItemByWeekAndAddBtn().send("task")
                }
                createNewTask()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result that carries data replaces the lists, so a cancelled settings screen
        // keeps the previous ones; every other request code, including 1800, goes to super.
        if (requestCode == 1102) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                mCustomClassList = data.getParcelableArrayListExtra<CustomClass>("custom_class_list")
                mGroupMembershipList = data.getParcelableArrayListExtra<GroupMembership>("group_membership_list")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun setTitle(year: Int, month: Int) {
        // Months are 1-based: month 3 reads index 2, the third name; an out-of-range month yields
        // an empty name instead of throwing.
        val monthStr = mMonthsArr?.getOrNull(month - 1) ?: ""
        val title = resources.getString(R.string.x_with_y, monthStr, year)
        // The title goes out on the event bus rather than onto this fragment, and whoever
        // subscribes to UpdateCalendarTitle shows it.
        EventBusUtil.post(SubscribeEvent.UpdateCalendarTitle(title))
    }

    override fun onResume() {
        super.onResume()
        // Under NavigationTabActivity, every resume reloads; elsewhere it reloads only after a
        // recorded date. With no recorded date, the loader receives year 0 and month 0.
        if (activity is NavigationTabActivity || dateNeedReload != null) {
            dataLoader?.setMonthInvalid(dateNeedReload?.year ?: 0, dateNeedReload?.month ?: 0)
            dataLoader?.reloadCurrentMonth()
            dateNeedReload = null
        }
    }

    override fun onEmptyPanelClick(date: UTCDate) {
        dateNeedReload = date
        if (viewModel?.isMonthView == true){
            TrackPlannerCalendar.CreateNewItemByMonthAndCellSpace().send("task")
        }else{
            TrackPlannerCalendar.CreateNewItemByWeekAndCellSpace().send("task")
        }
        createNewTask(date)
    }

    private fun createNewTask(date: UTCDate? = null) {
        val jumpDate = date?.let {
            // The difference in day numbers is added to the current instant, so the time of day is
            // kept: a cell three days ahead gives now + 3 × 86400000 ms. With no date, jumpDate
            // stays null.
            val offset = it.dayOfZero - UTCDate.now().dayOfZero
            // offset in days from today, one day being 86400000 ms
            Date(System.currentTimeMillis() + offset * 86400000L)
        }
        ActivityUtil.startActivity(fragment, TaskCreationActivity.createIntent(jumpDate))
        // Replaces the default transition with a slide up from the bottom.
        activity?.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay_vertical)
    }

    override fun onCalendarItemClick(date: UTCDate, item: TimelineItem) {
        dateNeedReload = date

        if (viewModel?.isMonthView == true){
            TrackPlannerCalendar.ClickPlannerListItemByMonth().send(item.type)
        }else{
            TrackPlannerCalendar.ClickPlannerListItemByWeek().send(item.type)
        }

        // Only Event content flagged as an agenda counts; any other content type fails the safe
        // cast and is treated as a normal item.
        val isAgenda = (item.content as? Event)?.isAgenda == true
        if (isAgenda) {
            if (Session.isStudent()) {
                // Students page through all items the loader shows for that day, starting at the
                // tapped one; without a loader the list holds just this item, at index 0.
                val list = dataLoader?.getShowingData(date) ?: listOf(item)
                runOnActivity {
                    ActivityUtil.startActivityForResult(fragment, TimelineDetailActivity.createIntent(
                        list, list.indexOf(item), getString(R.string.due_section_header)),
                        1800)
                }
            } else {
                // A missing agenda id falls back to 0.
                val agendaId = (item.content as? Event)?.agendaInfo?.id ?: 0L
                runOnActivity {
                    ActivityUtil.startActivity(this, AgendaDetailActivity.createIntent(agendaId, "calendar"))
                }
            }
        } else {
            if (Session.isStudent()) {
                val list = dataLoader?.getShowingData(date) ?: listOf(item)
                ActivityUtil.startActivityForResult(fragment, TimelineDetailActivity.createIntent(
                    list, list.indexOf(item), getString(R.string.due_section_header)),
                    1800)
            } else {
                // Teachers who can grade an assignment, and any quiz, open the detail without
                // waiting for a result; all other items open with the planner source and request
                // 1800.
                if (item.isAssignment && item.isUserCanGrade) {
                    if (item.isUserCanGrade) { //teacher grading
                        ActivityUtil.startActivity(activity, TimelineItemDetailActivity.createIntent(item))
                    }
                } else if (item.isQuiz) {
                    ActivityUtil.startActivity(activity, TimelineItemDetailActivity.createIntent(item))
                } else {
                    ActivityUtil.startActivityForResult(activity as Activity?, TimelineItemDetailActivity.createIntent(item, null, "planner_page"), 1800)
                }
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the same keys that onCreate reads back, so the values survive recreation.
        outState.putInt("calendar_default_view_mode", calendarViewMode)
        outState.putString("group_ids", groupIds)
        outState.putLong("calendar_select_date_time", selectDataTime)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Gives the loader a chance to persist its data before the fragment goes away.
        dataLoader?.saveDataToDisk()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(groupIds: String?, defaultCalendarViewMode: Int, beginDateTimestamp: Long): PlannerCalendarFragment {
            val fragment = PlannerCalendarFragment()
            val bundle = Bundle().apply {
                putString("group_ids", groupIds)
                putInt("calendar_default_view_mode", defaultCalendarViewMode)
                putLong("calendar_select_date_time", beginDateTimestamp)
            }
            fragment.arguments = bundle
            return fragment
        }

        const val CALENDAR_DEFAULT_MONTH_MODE = 0
        const val CALENDAR_DEFAULT_WEEK_MODE = 1
    }

}
