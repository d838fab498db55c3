/*
 * Shows a planner screen: a month or week calendar view above a list of day rows, with dots on the
 * calendar for days that have items. Each month's rows are first merged from a per-month cache
 * held by calendarHelper, added to mAdapter, and marked on the calendar. checkAndUpdateSectionData
 * then fetches that month from the network when its cache is overdue, and TimeRangeSectionUpdate
 * applies the reply. Calendar callbacks load the months the user pages to, the list's scroll
 * listener records calendarMode, and event bus subscribers patch, move or remove single rows in
 * place. mAdapter, currentHeaderPosition and the per-month statuses are shared by all these paths,
 * and mAdapter exists only once onViewCreated has run.
 */
package com.edmodo.progress.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.SubscribeEvent.AssignmentOpr
import com.edmodo.androidlibrary.SubscribeEvent.AssignmentSubmissionChange
import com.edmodo.androidlibrary.SubscribeEvent.CreateTask
import com.edmodo.androidlibrary.SubscribeEvent.QuizChanged
import com.edmodo.androidlibrary.SubscribeEvent.TaskChanged
import com.edmodo.androidlibrary.SubscribeEvent.TaskDelete
import com.edmodo.androidlibrary.SubscribeEvent.TimelineItemChanged
import com.edmodo.androidlibrary.SubscribeEvent.TimelineItemMarkAsDoneChanged
import com.edmodo.androidlibrary.SubscribeEvent.UpdateCalendarTitle
import com.edmodo.androidlibrary.base.runOnActivity
import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.androidlibrary.datastructure.stream.Event
import com.edmodo.androidlibrary.datastructure.stream.Task
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.get.GetPlannerCalendarRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.androidlibrary.util.EventBusUtil
import com.edmodo.androidlibrary.util.track.TrackPlannerCalendar
import com.edmodo.library.ui.base.IEdmRecyclerAdapter
import com.edmodo.progress.PlannerSettingsActivity
import com.edmodo.progress.TaskCreationActivity
import com.edmodo.progress.calendar.cache.CalendarSectionCache
import com.edmodo.progress.calendar.cache.PlannerCalendarHelper
import com.edmodo.progress.detail.StudentTimelineDetailActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.seltadex.edmodo.R
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.CalendarView.OnCalendarInterceptListener
import com.haibin.calendarview.CalendarView.OnCalendarLongClickListener
import com.haibin.calendarview.CalendarView.OnCalendarSelectListener
import com.haibin.calendarview.CalendarView.OnMonthChangeListener
import com.haibin.calendarview.CalendarView.OnMonthOrWeekScrollChanged
import com.haibin.calendarview.CalendarView.OnViewChangeListener
import com.haibin.calendarview.CalendarView.OnWeekChangeListener
import com.haibin.calendarview.CalendarView.OnYearChangeListener
import com.haibin.calendarview.CalendarView.OnYearViewChangeListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own listener for every calendar view callback and for row clicks from
 * StudentPlannerCalendarAdapter, so all list and calendar state stays in this one class.
 */
class StudentPlannerCalendarFragment : BaseFragment(),
    StudentPlannerCalendarAdapter.PlannerCalendarItemListener,
    OnCalendarSelectListener, OnCalendarLongClickListener, OnMonthChangeListener,
    OnYearChangeListener, OnWeekChangeListener, OnViewChangeListener,
    OnCalendarInterceptListener, OnYearViewChangeListener, OnMonthOrWeekScrollChanged {

    /**
     * Holds the three values calendarMode can take and the factory that builds the argument
     * bundle.
     */
    companion object {
        /**
         * Set when the user taps a day or the calendar pages to a new month or week.
         */
        private const val MODE_CALENDAR: Int = 0
        /**
         * Set while the list is being dragged or is settling; MODE_LIST_SCROLL_IDLE is set once
         * the list stops.
         */
        private const val MODE_LIST_SCROLLING: Int = 1
        private const val MODE_LIST_SCROLL_IDLE: Int = 2
        @JvmStatic
        fun newInstance(groupIds: String?, defaultMode: Int, beginDateTimestamp: Long?): StudentPlannerCalendarFragment {
            val fragment = StudentPlannerCalendarFragment()
            val bundle = Bundle()
            bundle.putString("group_ids", groupIds)
            bundle.putInt("calendar_default_view_mode", defaultMode)
            bundle.putLong("calendar_select_date_time", beginDateTimestamp ?: -1)
            fragment.arguments = bundle
            return fragment
        }
    }

    @JvmField
    var calendarMode: Int = 0

    /**
     * Becomes true when the calendar pages by month or week and goes back to false as soon as the
     * list starts scrolling.
     */
    @JvmField
    var hasMonthOrWeekChanged: Boolean = false

    /**
     * 1 starts CalendarLayout in default status 1 and marks the screen as week view. Any other
     * value uses status 0 and month view.
     */
    private var calendarViewMode = 0
    /**
     * Only chooses between the month and week variants of each tracking event.
     */
    private var isCurrentMonthView = false
    /**
     * Index of the header row currently drawn as selected, or -1 when none is. It must be shifted
     * whenever rows are inserted above it.
     */
    private var currentHeaderPosition = -1//当前的头部的位置
    /**
     * Month names from resources, indexed by the 1-based calendar month minus one.
     */
    private var mMonthsArr: Array<String>? = null
    private var groupIds: String? = null
    /**
     * Epoch milliseconds of the day to open on, or -1 to open on the calendar's current day.
     */
    private var selectDataTime: Long = -1 //选中的时间
    /**
     * Keeps the flag passed to the latest network request.
     */
    private var noScrollSelectedDay = false
    /**
     * Both lists are handed to the settings screen and replaced by whatever it returns with
     * RESULT_OK.
     */
    private var mCustomClassList: ArrayList<CustomClass>? = null
    private var mGroupMembershipList: ArrayList<GroupMembership>? = null

    /**
     * Created in onViewCreated. Any use before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var mAdapter: StudentPlannerCalendarAdapter
    /**
     * Tracks each month's init, loading and cache state, keyed by generateKey(current user, year,
     * month).
     */
    internal lateinit var calendarHelper: PlannerCalendarHelper

    /**
     * Saved state wins over arguments, so a recreated fragment reopens on its last values rather
     * than the ones it was first built with.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMonthsArr = resources.getStringArray(com.edmodo.androidlibrary.R.array.month_string_array)
        calendarHelper = PlannerCalendarHelper()
        setHasOptionsMenu(true)

        if (savedInstanceState != null) {
            calendarViewMode = savedInstanceState.getInt("calendar_default_view_mode", 0)
            groupIds = savedInstanceState.getString("group_ids", null)
            selectDataTime = savedInstanceState.getLong("calendar_select_date_time", -1)

        } else if (arguments != null) {
            // getInt without a default returns 0 when the key is missing, which selects month
            // view.
            calendarViewMode = arguments?.getInt("calendar_default_view_mode") ?: 0
            groupIds = arguments?.getString("group_ids", null)
            selectDataTime = arguments?.getLong("calendar_select_date_time", -1) ?: -1
        }
        TrackPlannerCalendar.EnterPlanner().send()
        // Registration is paired with the unregister call in onDestroy. It happens before mAdapter
        // exists, which is only created in onViewCreated.
        EventBusUtil.register(this)
    }

    /**
     * Order matters here: listeners are set first, then the layout status, then the adapter and
     * scroll listener. initCalendarData runs only after that, because it adds rows to mAdapter,
     * and the calendar is then moved to the preselected day.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val calendarView = view.findViewById<CalendarView>(R.id.calendarView)
        calendarView?.setOnYearChangeListener(this)
        calendarView?.setOnCalendarSelectListener(this)
        calendarView?.setOnMonthChangeListener(this)
        calendarView?.setOnMonthOrWeekScrollChanged(this)
        calendarView?.setOnCalendarLongClickListener(this, true)
        calendarView?.setOnWeekChangeListener(this)
        calendarView?.setOnYearViewChangeListener(this)
        calendarView?.setOnCalendarInterceptListener(this)
        calendarView?.setOnViewChangeListener(this)
        // Makes month paging select a day in the new month, so selectedCalendar is set when the
        // title and list code read it.
        calendarView?.setDefaultMonthViewSelectDay()

        if (calendarViewMode == 1) {
            // Chooses the collapsed or expanded layout up front, and keeps isCurrentMonthView in
            // step with that choice for tracking.
            requireView().findViewById<CalendarLayout>(R.id.calendarLayout).setDefaultStatus(1)
            isCurrentMonthView = false
        } else {
            requireView().findViewById<CalendarLayout>(R.id.calendarLayout).setDefaultStatus(0)
            isCurrentMonthView = true
        }

        mAdapter = StudentPlannerCalendarAdapter(this)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setHeaderStatus(1)

        // The scroll listener is what moves calendarMode between the list-scrolling modes.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(mCalendarScrollListener)
        closeDefaultAnimator()

        initCalendarData()

        if (selectDataTime != -1L) {
            val calendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based while the calendar view takes 1-based months. A
            // timestamp in March gives MONTH 2, and 3 is passed on.
            calendar.timeInMillis = selectDataTime
            calendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), false, true)
        }

        // Posted so it runs after the calendar view has applied the scroll above. The title uses
        // the selected day if there is one and the current month otherwise.
        calendarView.post {
            if (calendarView.selectedCalendar != null) {
                setTitle(calendarView.selectedCalendar.year, calendarView.selectedCalendar.month)
            } else {
                setTitle(calendarView.curYear, calendarView.curMonth)
            }
        }
    }


    /**
     * With every animator duration at zero and change animations off, rows added, rebound or moved
     * by section loads and event updates appear at once, without a cross-fade.
     */
    private fun closeDefaultAnimator() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator?.addDuration = 0L
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator?.changeDuration = 0L
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator?.moveDuration = 0L
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator?.removeDuration = 0L
        if (requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator is SimpleItemAnimator) {
            (requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * Loads three months around the start day (the previous, the start month and the next) and
     * then checks only the start month for freshness. For a start day of 15 Jan 2024 the calendar
     * steps to 15 Dec 2023, back to 15 Jan 2024, then to 15 Feb 2024, and the months are added
     * oldest first.
     */
    private fun initCalendarData() {
        val list = ArrayList<CalendarDetails>()
        val calendar = Calendar.getInstance()
        val schemeCalendar = com.haibin.calendarview.Calendar()
        if (selectDataTime != -1L) {
            // Also selects that day on the calendar view, so the scroll in the callback below
            // lands on it.
            calendar.time = Date(selectDataTime)
            schemeCalendar.year = calendar.get(Calendar.YEAR)
            schemeCalendar.month = calendar.get(Calendar.MONTH) + 1
            schemeCalendar.day = calendar.get(Calendar.DAY_OF_MONTH)
            requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar = schemeCalendar
        } else {
            // Without a preselected day, the calendar view's current year and month are used
            // together with today's day of the month.
            calendar[Calendar.YEAR] = requireView().findViewById<CalendarView>(R.id.calendarView).curYear
            calendar[Calendar.MONTH] = requireView().findViewById<CalendarView>(R.id.calendarView).curMonth - 1
        }

        // Calendar.add clamps the day of the month. 31 March becomes 29 Feb 2024, then +1 gives 29
        // March, which is still in the start month, so the key and endDate below are correct.
        calendar.add(Calendar.MONTH, -1)
        list.add(CalendarDetails(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1))
        calendar.add(Calendar.MONTH, 1)
        list.add(CalendarDetails(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1))

        // The key and endDate are taken while the calendar sits on the start month. endDate is
        // only used to find that month's first and last day.
        val sectionKey = PlannerCalendarHelper.generateKey(Session.getCurrentUserId(), calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1)
        val endDate = calendar.time
        calendar.add(Calendar.MONTH, 1)
        list.add(CalendarDetails(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1))
        // addMultiCalendarData runs the callback at once on this thread, after the rows are added,
        // so the list can already scroll to the selected day.
        addMultiCalendarData(list) {
            scrollListToDay(requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar.year, requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar.month, requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar.day)
            checkAndUpdateSectionData(sectionKey, endDate, false)
        }


    }

    /**
     * Merges cached rows for each given month on the calling thread and appends them in the order
     * given, so callers must pass months oldest first. A month whose status is already initialised
     * is skipped, so calling again never duplicates its rows. The handler is always invoked with
     * true.
     */
    private fun addMultiCalendarData(calendarDetails: List<CalendarDetails>, keyHandler: ((Boolean) -> Unit)? = null) {
        val totalSection: MutableList<CalendarTimelineItem> = ArrayList()
        val scheme = HashMap<String, com.haibin.calendarview.Calendar>()
        calendarDetails.forEach { details: CalendarDetails ->
            val key = PlannerCalendarHelper.generateKey(Session.getCurrentUserId(), details.year, details.month)
            val calendarSectionStatus = calendarHelper.getSectionStatus(key)
            if (!calendarSectionStatus.hasInit()) {
                // The month is marked before its data is merged, so later addCalendarData calls
                // for it take the already-initialised branch.
                calendarSectionStatus.setInited()
                calendarSectionStatus.cache = (CalendarSectionCache(key))
                val result = calendarHelper.mergeSectionData(details.year, details.month, calendarSectionStatus.cache?.timelineItems)
                totalSection.addAll(result.sections)
                scheme.putAll(result.schemes)
            }
        }
        // Rows and dots are pushed in one call each, not once per month.
        if (totalSection.isNotEmpty()) {
            mAdapter.add(totalSection)
        }
        if (scheme.isNotEmpty()) {
            requireView().findViewById<CalendarView>(R.id.calendarView).addSchemeDate(scheme)
        }
        if (keyHandler != null) {
            keyHandler.invoke(true)
        }
    }

    /**
     * Adds one month's rows either after or before the current list, doing the merge on a
     * background thread. A month that is already initialised only gets a freshness check.
     * keyHandler receives true on success and false if the merge fails.
     */
    fun addCalendarData(year: Int, month: Int, keyHandler: ((Boolean) -> Unit)? = null) {
        // Chooses append or prepend by comparing the month's first day with the first row's date.
        // If the list starts 1 Dec 2023, Feb 2024 is after it and is appended, while Nov 2023 is
        // not after it and is prepended. An empty list always appends.
        val tail = if (mAdapter.list.isEmpty()) {
            true
        } else {
            val firstItem = mAdapter.list.first()
            val firstDate = firstItem.belongDate
            // month - 1 matches the zero-based Calendar months used elsewhere in this class.
            val currentPageDate = DateUtil.getFirstDayOfMonth(year, month - 1)
            currentPageDate.after(firstDate)
        }
        val sectionKey = PlannerCalendarHelper.generateKey(Session.getCurrentUserId(), year, month)
        val calendarSectionStatus = calendarHelper.getSectionStatus(sectionKey)
        if (!calendarSectionStatus.hasInit()) {
            // Marked before the async merge, so a second call for the same month that arrives
            // while the merge runs does not merge it again.
            calendarSectionStatus.setInited()
            // 在后台线程合并该月的缓存数据
            Observable.create<CalendarSectionAndScheme> { emitter ->
                calendarSectionStatus.cache = (CalendarSectionCache(sectionKey))
                emitter.onNext(calendarHelper.mergeSectionData(year, month, calendarSectionStatus.cache?.timelineItems))
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ scheme: CalendarSectionAndScheme ->
                    if (view == null) return@subscribe
                    if (scheme.sections.isNotEmpty()) {
                        if (tail) {
                            mAdapter.add(scheme.sections)
                            mCalendarScrollListener.resetTail()
                        } else {
                            // Prepending moves every existing row down. The calendar is then moved
                            // to the last new row's day, and the list to the last new row, so what
                            // the user sees stays at the join.
                            mAdapter.add(0, scheme.sections)
                            scheme.sections.lastOrNull()?.let {
                                val fields = DateUtil.getCalendarFields(it.belongDate)
                                // getCalendarFields returns year, zero-based month and day, so the
                                // month gets +1 before it goes to the calendar view.
                                Log.d("devuser", "section year ${fields[0]} month ${fields[1] + 1} day ${fields[2]}")
                                requireView().findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(fields[0], fields[1] + 1, fields[2], true, true)
                            }
                            scrollListToPosition(scheme.sections.size - 1)
                            if (currentHeaderPosition != -1) {
                                // The selected header moved down with the other rows. For example,
                                // a header at index 4 with 30 rows prepended is now at 34.
                                currentHeaderPosition += scheme.sections.size
                            }
                            mCalendarScrollListener.resetHeader()
                        }
                    }

                    if (scheme.schemes.isNotEmpty()) {
                        requireView().findViewById<CalendarView>(R.id.calendarView).addSchemeDate(scheme.schemes)
                    }
                    // Passing false stores that this check came from loading a month and not from
                    // a data change.
                    checkAndUpdateSectionData(sectionKey, DateUtil.getFirstDayOfMonth(year, month - 1), false)
                    if (keyHandler != null) {
                        keyHandler.invoke(true)
                    }
                }, {
                    keyHandler?.invoke(false)
                })
        } else {
            checkAndUpdateSectionData(sectionKey, DateUtil.getFirstDayOfMonth(year, month - 1))
            if (keyHandler != null) {
                keyHandler.invoke(true)
            }
        }
    }

    /**
     * Posted so the scroll runs after the adapter has laid out rows just added.
     * scrollToPositionWithOffset with offset 0 puts the target row at the top, and the header
     * above it is then selected.
     */
    private fun scrollListToPosition(position: Int) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).post {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(mAdapter.getBodyPosition(position))
            (requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(mAdapter.getBodyPosition(position), 0)
            switchHeader(mAdapter.getBodyPosition(position))
        }
    }

    /**
     * 选中position所在分组的头部
     */
    fun switchHeader(position: Int) {
        var position = position
        if (currentHeaderPosition != -1 && currentHeaderPosition != position) {
            mAdapter.getItem(currentHeaderPosition)?.isSelected = false
            mAdapter.notifyItemChanged(currentHeaderPosition)
        }
        while (position >= 0) {
            val bean = mAdapter.getItem(position)
            if (bean != null && bean.needShowHeader) {
                break
            }
            position--
        }
        currentHeaderPosition = position
        mAdapter.getItem(position)?.isSelected = true
        mAdapter.notifyItemChanged(position)
    }

    /**
     * A null calendar becomes year, month and day 0.
     */
    fun scrollListToDay(calendar: com.haibin.calendarview.Calendar?) {
        scrollListToDay(calendar?.year ?: 0, calendar?.month ?: 0, calendar?.day ?: 0)
    }

    /**
     * Scrolls to the first row that ScrollToDayFilter matches for the given day, and does nothing
     * when no row matches, for example when that month is not loaded.
     */
    private fun scrollListToDay(year: Int, month: Int, day: Int) {
        Log.d("devuser", "mode $calendarMode , scrollListToDay $year $month $day")
        val calendar = Calendar.getInstance(Locale.getDefault())
        val positionList = mAdapter.filter(ScrollToDayFilter(calendar, year, day, month))
        if (positionList.isNotEmpty()) {
            val first = positionList.keys.first()
            scrollListToPosition(first)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Acts only when the selected day is not today: it moves the calendar to today, then
            // scrolls the list to the calendar view's selected day and sends the month or week
            // tracking event.
            R.id.action_current_day -> {
                if (requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar.year != requireView().findViewById<CalendarView>(R.id.calendarView).curYear
                    || requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar.month != requireView().findViewById<CalendarView>(R.id.calendarView).curMonth
                    || requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar.day != requireView().findViewById<CalendarView>(R.id.calendarView).curDay) {
                    requireView().findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
                    scrollListToDay(requireView().findViewById<CalendarView>(R.id.calendarView).selectedCalendar)
                    if (isCurrentMonthView) {
                        TrackPlannerCalendar.TodayPlannerByMonth().send()
                    } else {
                        TrackPlannerCalendar.TodayPlannerByWeek().send()
                    }
                }
            }
            R.id.action_calendar_add -> {
                if (isCurrentMonthView) {
                    //月视图
                    TrackPlannerCalendar.CreateNewItemByMonthAndAddBtn().send("task")
                } else {
                    //周视图
                    TrackPlannerCalendar.CreateNewItemByWeekAndAddBtn().send("task")
                }
                // Tracking is sent first, then the task creation screen opens; the add button and
                // an empty cell share this path.
                createNewTask()
            }
            R.id.action_calendar_settings -> {
                // Request code 1102 is the one onActivityResult checks to read back the edited
                // lists.
                runOnActivity { ActivityUtil.startActivityForResult(this@StudentPlannerCalendarFragment,
                    PlannerSettingsActivity.createIntent(it, mGroupMembershipList, mCustomClassList),
                    1102)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Only a RESULT_OK reply with data replaces the two lists. They are not reloaded here, only
     * kept for the next time settings open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1102) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                // User canceled in setting, do nothing
            } else {
                mCustomClassList = data.getParcelableArrayListExtra("custom_class_list")
                mGroupMembershipList = data.getParcelableArrayListExtra("group_membership_list")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Returns an empty title because the month title is sent through UpdateCalendarTitle events
     * from setTitle instead.
     */
    override fun getTitle(): String {
        return ""
    }

    /**
     * Builds "month name with year" from the 1-based month and posts it on the event bus. For
     * example, month 3 and year 2024 formats mMonthsArr[2] and 2024 with x_with_y. A month above
     * the array size gives an empty title.
     */
    private fun setTitle(year: Int, month: Int) {
        val calendarTitle = if (mMonthsArr != null && month <= mMonthsArr!!.size) {
            resources.getString(com.edmodo.androidlibrary.R.string.x_with_y, mMonthsArr?.get(month - 1) ?: "", year)
        } else {
            ""
        }
        EventBusUtil.post(UpdateCalendarTitle(calendarTitle))
    }

    override val layoutId: Int
        get() = R.layout.planner_calendar_fragment

    /**
     * The calendar view interfaces require these callbacks. Out-of-range days, long clicks, year
     * changes and year-view changes have no effect on this screen.
     */
    override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

    }

    /**
     * Returning false means no day is intercepted, so every day stays selectable.
     */
    override fun onCalendarIntercept(calendar: com.haibin.calendarview.Calendar?): Boolean {
        return false
    }

    override fun onCalendarInterceptClick(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {

    }

    override fun onCalendarLongClick(calendar: com.haibin.calendarview.Calendar?) {

    }

    override fun onCalendarLongClickOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

    }

    /**
     * The title follows every selection, but the list scrolls only for a user click, so selections
     * the code makes itself (such as scrollToCalendar after a prepend) do not move the list back.
     */
    override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
        Log.d("devuser", "onCalendarSelect first day ${calendar?.year}-${calendar?.month}-${calendar?.day}")
        setTitle(calendar?.year ?: -1, calendar?.month ?: -1)
        if (isClick) {
            calendarMode = MODE_CALENDAR
            scrollListToDay(calendar)
        }
    }

    /**
     * Posted so the load runs after the calendar view has finished its own month change. Months
     * already loaded only get a freshness check.
     */
    override fun onMonthChange(year: Int, month: Int) {
        Log.d("devuser", "onMonthChange $year to $month")
        hasMonthOrWeekChanged = true
        calendarMode = MODE_CALENDAR
        setTitle(year, month)
        requireView().findViewById<CalendarView>(R.id.calendarView).post {
            addCalendarData(year, month)
        }
    }

    override fun onYearChange(year: Int) {

    }

    /**
     * A week can span two months, so both the first and last day's months are loaded. For the week
     * of 29 Jan to 4 Feb 2024 the keys differ and both January and February are requested. When
     * they match, only one request is made.
     */
    override fun onWeekChange(weekData: List<com.haibin.calendarview.Calendar>?) {
        hasMonthOrWeekChanged = true
        calendarMode = MODE_CALENDAR
        if (weekData != null && !weekData.isEmpty()) {
            val firstDay = weekData.first()
            Log.d("devuser", "onWeekChange first day ${firstDay.year} to ${firstDay.month} ${firstDay.day}")
            val key = PlannerCalendarHelper.generateKey(Session.getCurrentUserId(), firstDay.year, firstDay.month)
            requireView().findViewById<CalendarView>(R.id.calendarView).post {
                addCalendarData(firstDay.year, firstDay.month)
            }
            val lastDay = weekData.last()
            Log.d("devuser", "onWeekChange last day ${lastDay.year} to ${lastDay.month} ${lastDay.day}")
            val lastDayKey = PlannerCalendarHelper.generateKey(Session.getCurrentUserId(), lastDay.year, lastDay.month)
            if (key != lastDayKey) {
                requireView().findViewById<CalendarView>(R.id.calendarView).post {
                    addCalendarData(lastDay.year, lastDay.month)
                }
            }
        }
    }

    /**
     * Called when the view switches between month and week layout. It keeps isCurrentMonthView
     * right for later tracking choices.
     */
    override fun onViewChange(isMonthView: Boolean) {
        //月视图周视图切换时，或者月和周切换时都会调用该方法
        isCurrentMonthView = isMonthView
        if (isMonthView) {
            TrackPlannerCalendar.DisplayPlannerMonthView().send()
        } else {
            TrackPlannerCalendar.DisplayPlannerWeekView().send()
        }
    }

    /**
     * -1 means paged to the previous week and 1 to the next. Any other value sends nothing.
     */
    override fun onWeekScrollChanged(orientation: Int) {
        if (orientation == -1) {
            TrackPlannerCalendar.ChangeCurrentTimeRangeByWeekAndPrevious().send()
        } else if (orientation == 1) {
            TrackPlannerCalendar.ChangeCurrentTimeRangeByWeekAndNext().send()
        }
    }

    /**
     * Same orientation values as onWeekScrollChanged, for month paging.
     */
    override fun onMonthScrollChanged(orientation: Int) {
        if (orientation == -1) {
            TrackPlannerCalendar.ChangeCurrentTimeRangeByMonthAndPrevious().send()
        } else if (orientation == 1) {
            TrackPlannerCalendar.ChangeCurrentTimeRangeByMonthAndNext().send()
        }
    }

    override fun onYearViewChange(isYear: Boolean) {

    }


    /**
     * Uses the same keys as newInstance, so onCreate reads saved state and arguments alike.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("calendar_default_view_mode", calendarViewMode)
        outState.putString("group_ids", groupIds)
        outState.putLong("calendar_select_date_time", selectDataTime)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    // 列表滚动时记录当前模式
    private val mCalendarScrollListener: CalendarScrollListener = object : PlannerCalendarScrollListener(this@StudentPlannerCalendarFragment) {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                calendarMode = MODE_LIST_SCROLL_IDLE
            } else {
                calendarMode = MODE_LIST_SCROLLING
                hasMonthOrWeekChanged = false
            }
        }
    }

    /**
     * Starts a network refresh of the whole month containing checkDate, but only when that month's
     * cache is overdue and no request for it is running. For example, checkDate 15 Jan 2024
     * requests 1 Jan through 31 Jan.
     */
    internal fun checkAndUpdateSectionData(calendarKey: String, checkDate: Date, noScrollListToSelectedDay: Boolean = true) {
        if (calendarHelper.isSectionCachedOverdue(calendarKey)) {
            Log.d("devuser", "$calendarKey is over due")
            val calendarSectionStatus = calendarHelper.getSectionStatus(calendarKey)
            if (!calendarSectionStatus.isLoading()) {
                // Setting the loading state before the request goes out stops repeated month or
                // week callbacks from firing duplicate requests.
                calendarSectionStatus.setLoading()
                val minDate = DateUtil.getMinDayOfMonth(checkDate)
                val maxDate = DateUtil.getMaxDayOfMonth(checkDate)
                requestSectionDataByTimeRange(calendarKey, minDate, maxDate, noScrollListToSelectedDay)
            }
        } else {
            Log.d("devuser", "$calendarKey is not over due")
        }
    }

    /**
     * Fetches timeline items for the range, filtered by the fragment's group ids. The request is
     * queued with the fragment as its owner.
     */
    private fun requestSectionDataByTimeRange(calendarKey: String, minDate: Date, maxDate: Date, noScrollListToSelectedDay: Boolean = true) {
        noScrollSelectedDay = noScrollListToSelectedDay
        Log.d("devuser", "request new section data, min date $minDate , max date $maxDate")
        GetPlannerCalendarRequest(
            minDate,
            maxDate,
            groupIds,
            object : NetworkCallbackWithHeaders<List<TimelineItem>> {
                override fun onSuccess(timelineItems: List<TimelineItem>, headers: Map<String, String>) {
                    val calendarSectionStatus = calendarHelper.getSectionStatus(calendarKey)
                    // A successful response replaces the month's cache with a fresh timestamp,
                    // which is what isSectionCachedOverdue later compares against, and the rows and
                    // dots of the range already in the list. A month not yet in the list stays
                    // uninitialized, so addCalendarData still adds it. An error only ends the
                    // loading of a month in the list and leaves the old cache in place.
                    calendarSectionStatus.cache = (CalendarSectionCache(calendarKey, System.currentTimeMillis(), timelineItems.toMutableList()))
                    if (calendarSectionStatus.hasInit()) calendarSectionStatus.setInited()
                    // The cache is stored even when the view is gone, but the list and dots are
                    // only updated while a view exists.
                    if (view != null) {
                        TimeRangeSectionUpdate(SectionTimeRangeRequest(this@StudentPlannerCalendarFragment, minDate, maxDate), timelineItems).invoke()
                    }
                }

                override fun onError(error: NetworkError) {
                    if (calendarHelper.getSectionStatus(calendarKey).hasInit()) calendarHelper.getSectionStatus(calendarKey).setInited()
                }
            }
        ).addToQueue(this@StudentPlannerCalendarFragment)
    }

    //订阅时间线变化（更新事件）
    @Subscribe
    fun onSubscribeTimelineItemEvent(timelineItemChanged: TimelineItemChanged) {
        val updateTimelineItem = timelineItemChanged.timelineItem
        if (updateTimelineItem?.date == null || updateTimelineItem.content !is Event) return
        val findResult = mAdapter.filter(TimelineItemChangedFilter(timelineItemChanged))
        for (key in findResult.keys) {
            val calendarTimelineItemResult = findResult[key]
            val findEventCurrentItem = if (calendarTimelineItemResult != null && calendarTimelineItemResult.timelineItem != null) {
                calendarTimelineItemResult.timelineItem!!.content
            } else {
                null
            }
            if (findEventCurrentItem is Event && updateTimelineItem.id == calendarTimelineItemResult!!.timelineItem?.id) {
                calendarTimelineItemResult.timelineItem = updateTimelineItem
                mAdapter.notifyItemChanged(mAdapter.getBodyPosition(key))
                break
            }
        }
    }

    //订阅时间线变化（标记为完成事件）
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeTimelineItemMarkAsDone(timelineItemChanged: TimelineItemMarkAsDoneChanged) {
        val timelineItem = timelineItemChanged.timelineItem
        if (timelineItem?.date == null) {
            return
        }
        val findResult: Map<Int, CalendarTimelineItem> = mAdapter.filter(TimelineItemMarkAsDoneFilter(timelineItemChanged))
        val iterator: Iterator<Int> = findResult.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val calendarTimelineItemResult = findResult[key]
            if (timelineItem.id == if (calendarTimelineItemResult != null && calendarTimelineItemResult.timelineItem != null) {
                    calendarTimelineItemResult.timelineItem!!.id
                } else {
                    null
                }) {
                calendarTimelineItemResult?.timelineItem?.isMarkedAsDone = timelineItem.isMarkedAsDone
                calendarTimelineItemResult?.timelineItem?.markedAsDoneAt = timelineItem.markedAsDoneAt
                mAdapter.notifyItemChanged(mAdapter.getBodyPosition(key))
                break
            }
        }
    }

    //订阅SubscribeEvent.AssignmentSubmissionChange事件来更新单个Assignment数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(assignmentSubmissionChange: AssignmentSubmissionChange) {
        val findResult = mAdapter.filter(object : IEdmRecyclerAdapter.DataFilter<CalendarTimelineItem> {
            override fun check(it: CalendarTimelineItem?): Boolean =
                (it?.timelineItem?.content as? Assignment)?.id == assignmentSubmissionChange.assignmentSubmission?.assignmentId
        })
        for (key in findResult.keys) {
            val calendarTimelineItemResult = findResult[key]
            val itemContent = if (calendarTimelineItemResult != null && calendarTimelineItemResult.timelineItem != null) {
                calendarTimelineItemResult.timelineItem!!.content
            } else {
                null
            }
            if (itemContent is Assignment) {
                (calendarTimelineItemResult!!.timelineItem?.content as Assignment).submission = assignmentSubmissionChange.assignmentSubmission
                mAdapter.notifyItemChanged(mAdapter.getBodyPosition(key))
            }
        }
    }

    //订阅SubscribeEvent.TaskChanged事件来更新单个Task数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(taskChanged: TaskChanged) {
        val filterResult = filterTaskData(taskChanged.task.id)
        val positionResult = filterResult.keys.firstOrNull() ?: return
        val calendarTimelineItemResult = filterResult[positionResult]
        if (calendarTimelineItemResult?.timelineItem?.content is Task) {
            updatePositionData(calendarTimelineItemResult, calendarTimelineItemResult.timelineItem?.date, taskChanged.task?.dueDate, positionResult) {
                // The item's date follows its content (the task's due date).
                it?.content = taskChanged.task
            }
        }
    }

    //订阅SubscribeEvent.TaskDelete事件来删除单个Task数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(taskDelete: TaskDelete) {
        val filterResult = filterTaskData(taskDelete.taskId)
        val positionResult = filterResult.keys.firstOrNull() ?: return
        val calendarTimelineItemResult = filterResult[positionResult]
        if (calendarTimelineItemResult?.timelineItem?.content is Task) {
            if (calendarTimelineItemResult.timelineItem?.date != null)
                if (!calendarTimelineItemResult.needShowHeader) {
                    mAdapter.remove(mAdapter.getBodyPosition(positionResult))
                } else {
                    removeItem(positionResult, calendarTimelineItemResult)
                }
        }
    }

    //订阅SubscribeEvent.CreateTask事件来创建单个Task数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCreateTask(createTask: CreateTask) {
        val createTaskDate = createTask.task.dueDate
        if (createTaskDate != null) {
            val min = DateUtil.getMinDayOfMonth(createTaskDate)
            val max = DateUtil.getMaxDayOfMonth(createTaskDate)
            val currentCalendar = Calendar.getInstance(Locale.getDefault())
            currentCalendar.time = createTaskDate
            // The key is built from the task's due month, and the requested range covers that
            // whole month.
            val calendarKey = PlannerCalendarHelper.generateKey(Session.getCurrentUserId(), currentCalendar[Calendar.YEAR], currentCalendar[Calendar.MONTH] + 1)
            requestSectionDataByTimeRange(calendarKey, min, max)
        }
    }


    //订阅SubscribeEvent.QuizChanged事件来更新单个Quiz数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribe(quizChanged: QuizChanged) {
        val createTaskDate = quizChanged.quiz.dueAt
        if (createTaskDate != null) {
            val min = DateUtil.getMinDayOfMonth(createTaskDate)
            val max = DateUtil.getMaxDayOfMonth(createTaskDate)
            val currentCalendar = Calendar.getInstance(Locale.getDefault())
            currentCalendar.time = createTaskDate
            val calendarKey = PlannerCalendarHelper.generateKey(Session.getCurrentUserId(), currentCalendar[Calendar.YEAR], currentCalendar[Calendar.MONTH] + 1)
            requestSectionDataByTimeRange(calendarKey, min, max)
        }
    }

    //订阅SubscribeEvent.AssignmentOpr事件来更新单个Assignment数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(assignmentOpr: AssignmentOpr) {
        val filterResult = filterAssignmentData(assignmentOpr.assignment?.id)
        val positionResult = filterResult.keys.firstOrNull() ?: return
        val calendarTimelineItemResult = filterResult[positionResult]
        val updateDate = assignmentOpr.assignment?.dueAt
        val filterDueAt = calendarTimelineItemResult?.timelineItem?.date
        if (assignmentOpr.isDelete) {
            if (calendarTimelineItemResult?.timelineItem?.content is Assignment && filterDueAt != null) {
                if (!calendarTimelineItemResult.needShowHeader) {
                    mAdapter.remove(mAdapter.getBodyPosition(positionResult))
                } else {
                    removeItem(positionResult, calendarTimelineItemResult)
                }
            }
        } else if (assignmentOpr.isUpdate) {
            if (calendarTimelineItemResult?.timelineItem?.content is Assignment) {
                updatePositionData(calendarTimelineItemResult, filterDueAt, updateDate, positionResult) {
                    // The item's date follows its content (the assignment's due date).
                    it?.content = assignmentOpr.assignment
                }
            }
        }
    }

    //根据id从数据列表中过滤指定的数据
    private fun filterTaskData(id: Long?): LinkedHashMap<Int, CalendarTimelineItem> {
        return mAdapter.filter(TaskDataFilter(id))
    }

    private fun filterAssignmentData(id: Long?): LinkedHashMap<Int, CalendarTimelineItem> {
        return mAdapter.filter(AssignmentDataFilter(id))
    }

    /**
     * @return true不需要改变scheme，false，需要改变scheme
     */
    private fun removeItem(position: Int, calendarTimelineItemResult: CalendarTimelineItem): Boolean {
        val date = calendarTimelineItemResult.timelineItem?.date
        var isCompareNeighbor = false
        if (date != null) {
            val minTimeOfDate = DateUtil.getMinOfDay(date)
            val maxTimeOfDate = DateUtil.getMaxOfDay(date)

            if (position + 1 < mAdapter.listSize) {
                // Either neighbour falling between the start and end of the removed item's day
                // means the day still has an item, so its dot must stay.
                isCompareNeighbor = isCompareNeighbor or DateUtil.isBetween(minTimeOfDate, maxTimeOfDate, mAdapter.list[position + 1].belongDate)
            }
            if (position - 1 >= 0) {
                isCompareNeighbor = isCompareNeighbor or DateUtil.isBetween(minTimeOfDate, maxTimeOfDate, mAdapter.list[position - 1].belongDate)
            }
            if (position + 1 < mAdapter.listSize) {
                val nextResult = mAdapter.list[position + 1]
                if (DateUtil.isBetween(minTimeOfDate, maxTimeOfDate, nextResult.belongDate)) {
                    nextResult.needShowHeader = true
                    mAdapter.remove(mAdapter.getBodyPosition(position))
                    // After the removal this position holds the next row, so redrawing it shows
                    // its new header.
                    mAdapter.notifyItemChanged(mAdapter.getBodyPosition(position))
                } else {
                    calendarTimelineItemResult.timelineItem = null
                    mAdapter.notifyItemChanged(mAdapter.getBodyPosition(position))
                }
            } else {
                calendarTimelineItemResult.timelineItem = null
                mAdapter.notifyItemChanged(mAdapter.getBodyPosition(position))
            }
        }
        if (!isCompareNeighbor && date != null) {
            removeScheme(date)
        }
        return isCompareNeighbor
    }

    /**
     * Builds the same per-day key that generateCalendarKey gives and removes that day's dot from
     * the calendar.
     */
    fun removeScheme(belongDate: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = belongDate
        val key = PlannerCalendarHelper.generateCalendarKey(calendar)
        val schemeCalendar = PlannerCalendarHelper.getSchemeCalendar(calendar, key)
        requireView().findViewById<CalendarView>(R.id.calendarView).removeSchemeDate(schemeCalendar)
    }

    /**
     * Counterpart of removeScheme. Adding a dot for a day that already has one is left to the
     * calendar view.
     */
    private fun addScheme(belongDate: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = belongDate
        val key = PlannerCalendarHelper.generateCalendarKey(calendar)
        val schemeCalendar = PlannerCalendarHelper.getSchemeCalendar(calendar, key)
        requireView().findViewById<CalendarView>(R.id.calendarView).addSchemeDate(schemeCalendar)
    }

    /**
     * Does nothing unless both the old and new dates are non-null. If the dates differ by even a
     * millisecond (Date equality), the row is removed, keyHandler updates the item's content, and
     * the item is reinserted at its new date. Otherwise the content is updated and the row is
     * redrawn in place.
     */
    private fun updatePositionData(calendarTimelineItemResult: CalendarTimelineItem, filterDueAt: Date?, dueAt: Date?, position: Int, keyHandler: ((TimelineItem?) -> Unit)? = null) {
        val timelineItem = calendarTimelineItemResult.timelineItem
        if (dueAt != null && filterDueAt != null) {
            if (filterDueAt != dueAt) {
                removeCurrentPosition(calendarTimelineItemResult, position)
                if (keyHandler != null) {
                    // Applied to the same item object after removal and before reinsertion, so the
                    // moved row carries the new content.
                    keyHandler(timelineItem)
                }
                insertPosition(findInsertPosition(dueAt), dueAt, timelineItem)
            } else {
                if (keyHandler != null) {
                    keyHandler(timelineItem)
                }
                mAdapter.notifyItemChanged(mAdapter.getBodyPosition(position))
            }
        }
    }

    /**
     * Same header-aware removal used by the delete handlers.
     */
    private fun removeCurrentPosition(calendarTimelineItemResult: CalendarTimelineItem, position: Int) {
        if (!calendarTimelineItemResult.needShowHeader) {
            mAdapter.remove(mAdapter.getBodyPosition(position))
        } else {
            removeItem(position, calendarTimelineItemResult)
        }
    }

    /**
     * Returns the first index whose day is after dueAt, or exactly equal to it, or -1 when dueAt
     * is past every row. With rows for 1, 3 and 5 Jan at midnight, dueAt 3 Jan 10:00 is neither
     * before nor equal to the 3 Jan row, so the result is 2, the 5 Jan row.
     */
    private fun findInsertPosition(dueAt: Date): Int {
        val listSize = mAdapter.list.size
        for (index in 0 until listSize) {
            val timelineItem = mAdapter.list.get(index)
            if ((dueAt.before(timelineItem?.belongDate))) {
                return index
            } else if (dueAt == timelineItem?.belongDate) {
                return index
            }
        }
        return -1
    }

    /**
     * Puts the item before index findInsertPosition. If the row just before is an empty
     * placeholder, the item is put into that row instead of adding one. A new row, dated the start
     * of the due day, is added only when the due month is already initialised. A result of -1
     * skips everything, the dot included.
     */
    private fun insertPosition(findInsertPosition: Int, dueAt: Date, timelineItem: TimelineItem?) {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = dueAt
        if (findInsertPosition != -1) {
            // At index 0 there is no earlier row that could be a placeholder, so only a new row
            // can be added.
            if (findInsertPosition == 0) {
                val key = PlannerCalendarHelper.generateKey(Session.getCurrentUserId(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
                val calendarSectionStatus = calendarHelper.getSectionStatus(key)
                if (calendarSectionStatus.hasInit()) {
                    //insert
                    val dueTimestamp = DateUtil.getMinOfDay(calendar.time)
                    val result = CalendarTimelineItem(dueTimestamp, false, timelineItem, false)
                    mAdapter.add(findInsertPosition, result)
                }
            } else if (findInsertPosition > 0) {
                val previousCalendarTimelineItem = mAdapter.list[findInsertPosition - 1]
                if (previousCalendarTimelineItem.timelineItem == null) {
                    previousCalendarTimelineItem.timelineItem = timelineItem
                    mAdapter.notifyItemChanged(mAdapter.getBodyPosition(findInsertPosition - 1))
                } else {
                    //insert
                    val key = PlannerCalendarHelper.generateKey(Session.getCurrentUserId(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
                    val calendarSectionStatus = calendarHelper.getSectionStatus(key)
                    if (calendarSectionStatus.hasInit()) {
                        //insert
                        val dueTimestamp = DateUtil.getMinOfDay(calendar.time)
                        val result = CalendarTimelineItem(dueTimestamp, false, timelineItem, false)
                        mAdapter.add(findInsertPosition, result)
                    }
                }
            }
            // The dot is added for every non-negative position, even when the month was not
            // initialised and no row was added.
            addScheme(dueAt)
        }
    }

    /**
     * Tracking is sent for the month or week variant before the task creation screen opens.
     */
    override fun onEmptyPanelClick() {
        if (isCurrentMonthView) {
            //月视图
            TrackPlannerCalendar.CreateNewItemByMonthAndCellSpace().send("task")
        } else {
            //周视图
            TrackPlannerCalendar.CreateNewItemByWeekAndCellSpace().send("task")
        }
        createNewTask()
    }

    /**
     * The new screen slides in from the bottom while this one stays, through
     * overridePendingTransition on the host activity.
     */
    private fun createNewTask() {
        runOnActivity {
            ActivityUtil.startActivity(this@StudentPlannerCalendarFragment, TaskCreationActivity.createIntent(context))
            it.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay_vertical)
        }
    }

    /**
     * Students get a pager over every row of the clicked item's day, placeholders included, opened
     * at the clicked item's index with request code 1800. For three rows on 5 Jan with the second
     * clicked, the index is 1. Graders of an assignment and anyone opening a quiz get a single
     * detail screen by id. Everyone else gets a pager holding just the clicked item.
     */
    override fun onCalendarItemClick(item: TimelineItem?) {
        if (isCurrentMonthView) {
            //月视图
            TrackPlannerCalendar.ClickPlannerListItemByMonth().send(item?.type)
        } else {
            //周视图
            TrackPlannerCalendar.ClickPlannerListItemByWeek().send(item?.type)
        }
        if (Session.isStudent()) {
            val items = ArrayList<TimelineItem?>()
            val belongDate = item?.date
            if (belongDate != null) {
                val minDate = DateUtil.getMinOfDay(belongDate)
                val maxDate = DateUtil.getMaxOfDay(belongDate)
                for (index in mAdapter.list.indices) {
                    val timelineItem = mAdapter.list[index]?.timelineItem
                    if (DateUtil.isBetween(minDate, maxDate, mAdapter.list[index]?.belongDate)) {
                        items.add(timelineItem)
                    }
                }
            } else {
                // An item with no date cannot be grouped by day, so the pager holds only that item
                // and opens at index 0.
                items.add(item)
            }
            ActivityUtil.startActivityForResult(
                this,
                StudentTimelineDetailActivity.createIntent(
                    context,
                    items,
                    items.indexOf(item),
                    getString(R.string.due_section_header)
                ),
                1800
            )

        } else if (item != null && item.isAssignment && item.isUserCanGrade) {
            if (item.isUserCanGrade) {
                ActivityUtil.startActivity(
                    activity,
                    TimelineItemDetailActivity.createIntent(item.id)
                )
            }
        } else if (item != null && item.isQuiz) {
            ActivityUtil.startActivity(
                activity,
                TimelineItemDetailActivity.createIntent(item.id)
            )
        } else {
            ActivityUtil.startActivityForResult(
                activity,
                StudentTimelineDetailActivity.createIntent(
                    activity,
                    listOf(item),
                    0,
                    getString(R.string.due_section_header)
                ),
                1800
            )
        }

    }
}
