/*
 * Shows a paged, day-by-day class calendar. It starts with five days centred on a chosen date, or
 * on today, and adds two more days whenever the user reaches either end. onCreate reads the group
 * id and start date from the arguments before onViewCreated first touches the lazy adapter, so the
 * first five days are built from them. The adapter's mutable day list is shared by paging, the
 * title and the event-bus handlers. Assignment, event and agenda changes call
 * resetFragmentSavedState on the pages whose dates they touch. The fragment registers with the
 * event bus in onCreate and unregisters in onDestroy.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.stream.TimelineDailyItem
import com.edmodo.app.track.TrackPlannerCalendar
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.lazyviewpager.LazyDynamicFragmentStatePagerAdapter
import kotlinx.android.synthetic.main.class_calendar_daily_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

class ClassCalendarDailyFragment : BaseFragment() {

    private var mGroupId: Long = 0
    private var mCurrentDate: String? = null

    /**
     * Built on first access, and building it reads mGroupId and mCurrentDate, so it must not be
     * touched before onCreate has filled them.
     */
    private val adapter by lazy {
        DailyDetailPagerAdapter(
            childFragmentManager,
            initClassCalendarData()
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.class_calendar_daily_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager_weekly?.offscreenPageLimit = 2
        pager_weekly?.adapter = adapter
        // Index 2 is the middle of the five starting days, which is the base date at offset 0.
        pager_weekly?.currentItem = 2
        iv_left?.setOnClickListener {
            pager_weekly?.let { vp ->
                vp.currentItem =
                    Math.max(vp.currentItem - 1, 0)
            }
        }
        iv_right?.setOnClickListener {
            // The last index is computed on each click because the list grows as the user pages.
            val maxSize = adapter.count - 1
            pager_weekly?.let {
                it.currentItem = Math.min(it.currentItem + 1, maxSize)
            }
        }
        pager_weekly?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                // This is read before the list changes. Prepending two days shifts every index by
                // two, but the title still shows the day the user picked.
                val timelineItem = adapter.getData(position)
                // Extend the pages by two days when nearing either end
                when {
                    // Both new days are put at index 0, first -1 and then -2. If the first day is
                    // the 10th, the list becomes 8th, 9th, 10th, and so on.
                    position <= 1 -> {
                        adapter.getData(0)?.let {
                            adapter.insertData(generateNewDailyItem(it, -1))
                            adapter.insertData(generateNewDailyItem(it, -2))
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Days are appended in order, +1 and then +2 from the current last day. If the
                    // last day is the 20th, the list gains the 21st and then the 22nd.
                    position >= adapter.count - 2 -> {
                        adapter.getData(adapter.count - 1)?.let {
                            adapter.addData(generateNewDailyItem(it, 1))
                            adapter.addData(generateNewDailyItem(it, 2))
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

                setPageTitle(timelineItem)
            }
        })
        setPageTitle(adapter.getData(2))

        if (ABTestUtils.isPlannerMigration()) {
            tv_view_full_calendar?.visibility = View.VISIBLE
            tv_view_full_calendar?.setOnClickListener {
                ActivityUtil.startActivity(
                    this@ClassCalendarDailyFragment,
                    PlannerCalendarActivity.createIntent()
                )
            }
        } else {
            tv_view_full_calendar?.visibility = View.GONE
        }
    }

    /**
     * A null item leaves the title unchanged. The click handler passes the group id only when it
     * is positive, otherwise null. It also passes the item's time in milliseconds, or 0 when the
     * item has no date.
     */
    private fun setPageTitle(timelineItem: TimelineDailyItem?) {
        timelineItem?.let {
            tv_time_range?.text = DateUtil.getDateForClassCalendar(it.date)
            if (ABTestUtils.isPlannerMigration()) {
                tv_time_range?.setOnClickListener {
                    TrackPlannerCalendar.VisitPlannerByWeeklyWhatsDueList().send(null)
                    ActivityUtil.startActivity(
                        this@ClassCalendarDailyFragment,
                        PlannerCalendarActivity.createIntent(
                            if (mGroupId > 0) mGroupId.toString() else null,
                            1,
                            timelineItem.date?.time ?: 0
                        )
                    )
                }
            }
        }
    }

    /**
     * Starts from the current time and replaces it with mCurrentDate only when that string is
     * non-empty and parses. It builds days at offsets -2 to 2 and flags as the current day any day
     * whose Date equals the base date, which compares milliseconds.
     */
    private fun initClassCalendarData(): List<TimelineDailyItem> {
        val calendar = Date()
        if (!mCurrentDate.isNullOrEmpty()) {
            DateUtil.getDateFromUTCString(mCurrentDate)?.let {
                calendar.time = it.time
            }
        }
        return listOf(-2, -1, 0, 1, 2).map {
            DateUtil.addDays(calendar, it)
        }.map {
            TimelineDailyItem(it, it == calendar, null, mGroupId)
        }
    }

    /**
     * Scans from index 0 and scrolls smoothly to the first day flagged as current. Only days from
     * the starting list can carry the flag. If no day has it, the pager stays where it is.
     */
    fun gotoCurrentDay() {
        for (i in 0 until adapter.count step 1) {
            if (adapter.getData(i)?.isCurrentDay == true) {
                pager_weekly?.setCurrentItem(i, true)
                break
            }
        }
    }

    /**
     * The offset counts from the given day, not from today. Generated days are never flagged as
     * the current day.
     */
    private fun generateNewDailyItem(
        dailyItem: TimelineDailyItem,
        dailyIndex: Int
    ): TimelineDailyItem {
        return TimelineDailyItem(
            DateUtil.addDays(dailyItem.date, dailyIndex),
            false,
            null,
            mGroupId
        )
    }

    /**
     * Only additions and updates with a non-null assignment reach the adapter. The pages on the
     * same calendar day as the due time are reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentChanged(assignmentOpr: SubscribeEvent.AssignmentOpr?) {
        if (assignmentOpr?.assignment != null &&
            (assignmentOpr.isAdd || assignmentOpr.isUpdate)
        ) {
            adapter.resetDataByTimeRange(assignmentOpr.assignment.dueAt)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChanged(eventOpr: SubscribeEvent.EventOpr?) {
        if (eventOpr?.event != null &&
            (eventOpr.isAdd || eventOpr.isUpdate)
        ) {
            adapter.resetDataByTimeRange(eventOpr.event.startsAt)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgendaOpr(agendaOpr: SubscribeEvent.AgendaOpr?) {
        // The new range and the old range are both reset, so pages for the agenda's previous dates
        // refresh too when it moves. The adapter skips a range if either bound is null.
        if ((agendaOpr?.type == SubscribeEvent.AgendaOpr.AGENDA_DELETED ||
                    agendaOpr?.type == SubscribeEvent.AgendaOpr.AGENDA_UPDATED ||
                    agendaOpr?.type == SubscribeEvent.AgendaOpr.AGENDA_CREATED) && agendaOpr.agenda != null
        ) {
            adapter.resetDataByTimeRange(agendaOpr.agenda.startAt, agendaOpr.agenda.endAt)
            adapter.resetDataByTimeRange(agendaOpr.oldStartAt, agendaOpr.oldEndAt)
        }
    }

    /**
     * The argument keys must match those written by newInstance. Without arguments, the group id
     * stays 0 and the start date falls back to today.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mGroupId = it.getLong("group_id")
            mCurrentDate = it.getString("current_date")
        }
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(): ClassCalendarDailyFragment {
            return ClassCalendarDailyFragment()
        }

        @JvmStatic
        fun newInstance(
            groupId: Long,
            currentDate: String?
        ): ClassCalendarDailyFragment {
            // A null currentDate is stored as is, and initClassCalendarData then uses today.
            return ClassCalendarDailyFragment().applyArguments {
                putLong("group_id", groupId)
                putString("current_date", currentDate)
            }
        }
    }

    /**
     * Keeps its own mutable copy of the day list, so the list can grow while the pager runs.
     */
    private class DailyDetailPagerAdapter(
        fm: FragmentManager,
        timelineItems: List<TimelineDailyItem>
    ) :
        LazyDynamicFragmentStatePagerAdapter(fm) {

        val mTimelineItems = timelineItems.toMutableList()

        override fun getItem(position: Int): Fragment {
            // getOrNull passes null to the page fragment for an index outside the list instead of
            // throwing.
            return ClassCalendarFragment.newInstance(mTimelineItems.getOrNull(position))
        }

        override fun getCount(): Int {
            return mTimelineItems.count()
        }

        fun getData(position: Int): TimelineDailyItem? {
            return mTimelineItems.getOrNull(position)
        }

        fun addData(dailyItem: TimelineDailyItem) {
            mTimelineItems.add(dailyItem)
        }

        /**
         * Each day put at index 0 is paired with a call to insertEmptyHeaderFragment. Days
         * appended by addData get no such call.
         */
        fun insertData(dailyItem: TimelineDailyItem) {
            mTimelineItems.add(0, dailyItem)
            insertEmptyHeaderFragment()
        }

        /**
         * A null date does nothing. Every page on the same calendar day is reset, not only the
         * first one found.
         */
        fun resetDataByTimeRange(date: Date?) {
            if (date != null) {
                val deleteCount = mTimelineItems.size
                for (i in 0 until deleteCount step 1) {
                    if (DateUtil.isSameDay(mTimelineItems[i].date, date)) {
                        resetFragmentSavedState(i)
                    }
                }
            }
        }

        /**
         * Both bounds must be non-null. Every page whose date lies within the range, as judged by
         * DateUtil.isBetween, is reset.
         */
        fun resetDataByTimeRange(startDate: Date?, endDate: Date?) {
            if (startDate != null && endDate != null) {
                val deleteCount = mTimelineItems.size
                for (i in 0 until deleteCount step 1) {
                    if (DateUtil.isBetween(startDate, endDate, mTimelineItems[i].date)) {
                        resetFragmentSavedState(i)
                    }
                }
            }
        }
    }

}
