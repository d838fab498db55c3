/*
 * Keeps a month/week calendar and a vertical list of timeline items on the same date, so moving
 * either one moves the other, and tells the host when the month or day really changes. The factory
 * builds ViewModel, which registers itself as the calendar's listener and as the list's scroll
 * listener. A calendar selection scrolls the list, a list scroll that comes to rest selects that
 * day in the calendar, and setToDate moves both. New list data waits in dataOfList and is applied
 * after a short throttle, only while the list is idle, keeping the top visible item in place.
 */
package com.edmodo.app.page.todo.calendar

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.calendar.adapter.PlannerCalendarAdapter
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.toUTCDate
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import java.util.Date
import kotlinx.coroutines.delay

interface PlannerCalendarViewModel {

    companion object {

        /**
         * Used as a sentinel and compared by identity (!==) to mean "no pending list data", so an
         * empty map passed in by a caller still counts as pending data.
         */
        private val EMPTY_DATA_OF_LIST = mapOf<Int, List<TimelineItem>>()

        /**
         * Tags passed to onDateChanged saying which side moved, so only the other side is moved;
         * the set-to-date tag moves neither because setToDate has already moved both.
         */
        private const val ACTION_FROM_LIST = "from_list"
        private const val ACTION_FROM_CALENDAR = "from_calendar"
        private const val ACTION_FROM_SET_TO_DATE = "from_set_to_date"

        /**
         * The host must be both the item listener and a LifecycleOwner: the adapter and the date
         * callbacks use it as the listener, and launchUI runs its coroutine against it.
         */
        fun <T> create(fragment: T, calendarView: CalendarView, recyclerView: RecyclerView): PlannerCalendarViewModel
                where T : ViewModelListener, T : LifecycleOwner {
            return ViewModel(fragment, calendarView, recyclerView)
        }
    }

    /**
     * Each method is called only when its key differs from the last one reported, as checked in
     * onDateChanged.
     */
    interface ViewModelListener : PlannerCalendarAdapter.PlannerCalendarItemListener {
        fun onDateChanged(year: Int, month: Int, day: Int)
        fun onMonthChanged(year: Int, month: Int)
    }

    val isMonthView: Boolean
    val headerDate: UTCDate

    fun setToDate(year: Int, month: Int, day: Int)
    fun setToDate(date: Date = Date())
    fun setHeaderDate(year: Int, month: Int, day: Int)
    /**
     * Just used to update view without changing the date.
     */
    fun setData(year: Int, month: Int, dataOfCalendar : Map<String, Calendar>, dataOfList: Map<Int, List<TimelineItem>>)

    class ViewModel<T>(val fragment: T, val calendarView: CalendarView, val recyclerView: RecyclerView)
        : PlannerCalendarViewModel,
        RecyclerView.OnScrollListener(),
        CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnMonthOrWeekScrollChanged,
        CalendarView.OnCalendarLongClickListener,
        CalendarView.OnWeekChangeListener,
        CalendarView.OnYearViewChangeListener,
        CalendarView.OnCalendarInterceptListener,
        CalendarView.OnViewChangeListener where T : ViewModelListener, T : LifecycleOwner {

        private val adapter = PlannerCalendarAdapter(fragment)
        //Date changed check
        private var checkMonthChanged = 0
        // Last reported month key (year * 100 + month) and date key (year * 10000 + month * 100 +
        // day). Both start at 0, so the first real date is always reported.
        private var checkDateChanged = 0
        //Temp data
        private var lastUpdateTime = SystemClock.elapsedRealtime()
        // Pending list data from setData. It is reset to the sentinel once updateList applies it.
        // lastUpdateTime marks the last list jump or refresh and drives the 200 ms throttle in
        // setData.
        private var dataOfList = EMPTY_DATA_OF_LIST
        // Stays false until the first setToDate has run its deferred post.
        private var isRecyclerViewInit = false
        // Re-entry guard for onDateChanged.
        private var isDoingDateChanged = false

        // Kept in step with the calendar by onViewChange.
        override var isMonthView = true
        override val headerDate: UTCDate
            get() = adapter.headerDate

        init {
            calendarView.setOnYearChangeListener(this)
            calendarView.setOnCalendarSelectListener(this)
            calendarView.setOnMonthChangeListener(this)
            calendarView.setOnMonthOrWeekScrollChanged(this)
            calendarView.setOnCalendarLongClickListener(this, true)
            calendarView.setOnWeekChangeListener(this)
            calendarView.setOnYearViewChangeListener(this)
            calendarView.setOnCalendarInterceptListener(this)
            calendarView.setOnViewChangeListener(this)

            calendarView.setDefaultMonthViewSelectDay()

            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@ViewModel.adapter
                addOnScrollListener(this@ViewModel)
                // With zero durations, data swaps and position restores appear at once instead of
                // animating.
                closeDefaultAnimator()
            }
        }

        override fun setToDate(date: Date) {
            val (year, month, day) = date.toUTCDate()
            setToDate(year, month, day)
        }

        override fun setToDate(year: Int, month: Int, day: Int) {
            // On the first call the list is hidden and the work is posted to run after the pending
            // layout, so scrollToPositionWithOffset acts on a laid-out list and the user does not
            // see the jump.
            if (!isRecyclerViewInit) {
                recyclerView.visibility = View.INVISIBLE
                recyclerView.post {
                    isRecyclerViewInit = true
                    recyclerView.visibility = View.VISIBLE
                    // The list is moved before the calendar. If the calendar's selection callback
                    // then fires, setListToDate finds the list already at that position and does
                    // nothing.
                    setListToDate(year, month, day)
                    setCalendarToDate(year, month, day)
                    onDateChanged(year, month, day, ACTION_FROM_SET_TO_DATE)
                }
            } else {
                setListToDate(year, month, day)
                setCalendarToDate(year, month, day)
                onDateChanged(year, month, day, ACTION_FROM_SET_TO_DATE)
            }

        }

        override fun setHeaderDate(year: Int, month: Int, day: Int) {
            adapter.setHeaderDate(year, month, day)
        }

        // Calendar marks are applied at once. The list is refreshed later in a coroutine.
        override fun setData(year: Int, month: Int, dataOfCalendar : Map<String, Calendar>, dataOfList: Map<Int, List<TimelineItem>>) {
            //calendar data
            LogUtil.i { "update calendar view: $year-$month" }
            calendarView.setSchemeDate(dataOfCalendar)
            //list data
            this.dataOfList = dataOfList
            launchUI(fragment) {
                // Waits until 200 ms after the last list update. For example, with a last update
                // at 1000 and now at 1050, it waits 150 ms. If that time has already passed, the
                // delay is not positive and the coroutine continues at once.
                delay((lastUpdateTime + 200) - SystemClock.elapsedRealtime())
                // If a later setData replaced dataOfList, or updateList already applied it, the
                // reference differs and this request is dropped.
                if (dataOfList !== this@ViewModel.dataOfList) return@launchUI //Too much to update the list, only update newest request
                // While the user scrolls, the data stays pending and onScrollStateChanged applies
                // it when scrolling stops.
                if (this@ViewModel.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    //You scroll list would not been interrupted
                    LogUtil.i { "update list view: $year-$month" }
                    updateList()
                }
            }
        }

        // Anchors the top visible item by its stable id and pixel offset, swaps the data, then
        // puts that item back at the same offset. For example, if item id 42 sits at offset -30
        // and new rows above push it to position 10, this calls scrollToPositionWithOffset(10,
        // -30). If the id is gone, the position is left to the adapter.
        fun updateList() {
            if (dataOfList !== EMPTY_DATA_OF_LIST) {
                // Restarts the 200 ms throttle window for the next setData.
                lastUpdateTime = SystemClock.elapsedRealtime()
                //recyclerView old top item data
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = manager.findFirstVisibleItemPosition()
                val firstItemId = adapter.getItemId(firstVisibleItem)
                //recyclerView old top item offset
                val firstItemOffset = manager.getChildAt(0)?.top ?: 0
                //update recyclerView list
                adapter.setData(dataOfList)
                //recyclerView old top item data
                val firstItemPosition = adapter.getPositionOfItemId(firstItemId)
                //scroll to old top item data using old offset
                if (firstItemPosition >= 0) {
                    manager.scrollToPositionWithOffset(firstItemPosition, firstItemOffset)
                }
                // Marks the data as applied, so later idle events skip the refresh.
                dataOfList = EMPTY_DATA_OF_LIST
            }
        }

        // Returns false for every day, so no day is intercepted.
        override fun onCalendarIntercept(calendar: Calendar): Boolean {
            return false
        }

        override fun onYearChange(year: Int) {
            LogUtil.d { "onYearChange:$year" }
        }

        // A calendar selection scrolls the list to the first item of that day.
        override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
            LogUtil.d { "onCalendarSelect:$calendar" }
            calendar?.let {
                onDateChanged(it.year, it.month, it.day, ACTION_FROM_CALENDAR)
            }
        }

        override fun onCalendarOutOfRange(calendar: Calendar) {
            LogUtil.d { "onCalendarOutOfRange:$calendar" }
        }

        override fun onMonthChange(year: Int, month: Int) {
            LogUtil.d { "onMonthChange:$year-$month" }
        }

        // Only -1 and 1 send a tracking event; any other value is ignored. onMonthScrollChanged
        // below does the same.
        override fun onWeekScrollChanged(orientation: Int) {
            LogUtil.d { "onWeekScrollChanged:$orientation" }
            when (orientation) {
                -1 -> TrackPlannerCalendar.ChangeCurrentTimeRangeByWeekAndPrevious().send()
                1 -> TrackPlannerCalendar.ChangeCurrentTimeRangeByWeekAndNext().send()
            }
        }

        override fun onMonthScrollChanged(orientation: Int) {
            LogUtil.d { "onMonthScrollChanged:$orientation" }
            when (orientation) {
                -1 -> TrackPlannerCalendar.ChangeCurrentTimeRangeByMonthAndPrevious().send()
                1 -> TrackPlannerCalendar.ChangeCurrentTimeRangeByMonthAndNext().send()
            }
        }

        override fun onCalendarLongClickOutOfRange(calendar: Calendar) {
            LogUtil.d { "onCalendarLongClickOutOfRange:$calendar" }
        }

        override fun onCalendarLongClick(calendar: Calendar) {
            LogUtil.d { "onCalendarLongClick:$calendar" }
        }

        override fun onWeekChange(weekCalendars: MutableList<Calendar>?) {
            LogUtil.d { "onWeekChange:$weekCalendars" }
        }

        override fun onYearViewChange(isClose: Boolean) {
            LogUtil.d { "onYearViewChange:$isClose" }
        }

        override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
            LogUtil.d { "onCalendarInterceptClick:$calendar" }
        }

        // Stores the mode reported by the calendar and sends the matching tracking event.
        override fun onViewChange(isMonthView: Boolean) {
            LogUtil.d { "onViewChange:$isMonthView" }
            this.isMonthView = isMonthView
            if (isMonthView) {
                TrackPlannerCalendar.DisplayPlannerMonthView().send()
            } else {
                TrackPlannerCalendar.DisplayPlannerWeekView().send()
            }
        }

        // When scrolling stops, any held data is applied first so the date is read from the
        // current rows. The date of the top visible item then becomes the calendar's selection.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateList()
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = manager.findFirstVisibleItemPosition()
                val (_, utcDate) = adapter.getItem(firstVisibleItem)
                val (year, month, day) = utcDate
                onDateChanged(year, month, day, ACTION_FROM_LIST)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }

        // Scrolls only when the selected day differs, which avoids a redundant select callback. A
        // null selection always scrolls.
        private fun setCalendarToDate(year: Int, month: Int, day: Int) {
            val selectedCalendar = calendarView.selectedCalendar
            if (selectedCalendar == null
                || selectedCalendar.year != year
                || selectedCalendar.month != month
                || selectedCalendar.day != day) {
                calendarView.scrollToCalendar(year, month, day, true, false)
            }
        }

        // The adapter gives the first position for that day. stopScroll cancels any fling so it
        // does not undo the jump. Resetting lastUpdateTime delays pending list data by 200 ms
        // after the jump.
        private fun setListToDate(year: Int, month: Int, day: Int) {
            val itemPosition = adapter.getFirstPosition(year, month, day)
            val manager = recyclerView.layoutManager as LinearLayoutManager
            if (manager.findFirstVisibleItemPosition() != itemPosition) {
                recyclerView.stopScroll()
                manager.scrollToPositionWithOffset(itemPosition, 0)
                lastUpdateTime = SystemClock.elapsedRealtime()
            }
        }

        // Moving the other side can fire its callback synchronously, for example scrollToCalendar
        // leading to onCalendarSelect. The flag drops that nested call so the two views do not
        // loop. The month is reported before the date. For example, 2024-3-7 gives monthKey 202403
        // and dateKey 20240307; on 2024-3-8 only onDateChanged fires.
        private fun onDateChanged(year: Int, month: Int, day: Int, action: String) {
            if (isDoingDateChanged) return
            isDoingDateChanged = true
            LogUtil.i { "onDateChanged:$year-$month-$day,action:$action" }
            when (action) {
                ACTION_FROM_CALENDAR -> setListToDate(year, month, day)
                ACTION_FROM_LIST -> setCalendarToDate(year, month, day)
            }
            val monthKey = year * 100 + month
            if (checkMonthChanged != monthKey) {
                fragment.onMonthChanged(year, month)
                checkMonthChanged = monthKey
            }
            val dateKey = year * 10000 + month * 100 + day
            if (checkDateChanged != dateKey) {
                fragment.onDateChanged(year, month, day)
                checkDateChanged = dateKey
            }
            isDoingDateChanged = false
        }

        // Sets every item animation duration to zero and turns off change animations on the
        // default animator.
        private fun RecyclerView.closeDefaultAnimator() {
            itemAnimator?.addDuration = 0
            itemAnimator?.changeDuration = 0
            itemAnimator?.moveDuration = 0
            itemAnimator?.removeDuration = 0
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }
}
