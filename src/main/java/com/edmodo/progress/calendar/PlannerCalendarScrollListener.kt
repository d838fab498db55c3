/*
 * Links the planner list's scroll events to the fragment's calendar. Reaching either end of the
 * list asks the fragment to load the neighbouring month, the first visible row moves the calendar
 * selection, and a change in the visible range triggers per-month section checks. The listener
 * keeps no state of its own; everything lives on the fragment and its adapter.
 */
package com.edmodo.progress.calendar

import android.util.Log
import com.edmodo.androidlibrary.Session
import com.edmodo.progress.calendar.cache.PlannerCalendarHelper
import com.seltadex.edmodo.R
import com.haibin.calendarview.CalendarView
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

open class PlannerCalendarScrollListener(val fragment: StudentPlannerCalendarFragment): CalendarScrollListener() {
    override fun onLoadHeadMoreData() {
        //当滑到最顶端时，向日历添加新数据

        val list = fragment.mAdapter.list

        // The month loaded is the one before the first row's date; for example, a first row in
        // January gives December of the previous year, and MONTH 11 is passed as 12 because
        // Calendar months start at 0.
        if(list.isNotEmpty()){
            val date = list.first().belongDate
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time = date
            calendar.add(Calendar.MONTH, -1)
            fragment.addCalendarData(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH)+1)
        }else{
            // With an empty list there is no date to step back from, so the header is reset
            // instead.
            resetHeader()
        }
    }

    override fun onLoadTailMoreData() {

        //当滑到最底端时，向日历添加新数据

        val list = fragment.mAdapter.list

        // An empty list loads nothing and leaves the footer as it is.
        if(list.isNotEmpty()){
            val date = list.last().belongDate
            // The footer status is set to 1 before loading and set back to 0 in the completion
            // callback.
            fragment.mAdapter.setFooterStatus(1)
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time = date
            calendar.add(Calendar.MONTH, 1)
            fragment.addCalendarData(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH)+1
            ) {
                fragment.mAdapter.setFooterStatus(0)
                //加载结束后重置底部状态
            }
        }
    }

    override fun onShowHeadMoreData() {
    }

    override fun onChangeCalendarSelectedDay(firstVisibleItem: Int) {

        //当滚动列表时，改变日历选择栏的日期
        val data = fragment.mAdapter.getItem(firstVisibleItem)
        if(data != null) {
            val calendar = Calendar.getInstance(TimeZone.getDefault())
            calendar.time = data.belongDate
            // The month goes from 0-based to 1-based for the calendar view, which is looked up
            // again on each call.
            fragment.requireView().findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                true,
                true
            )
        }
    }

    override fun onScrollIdle(firstVisableItem: Int) {
        // Mode 2 is set when scrolling stops and mode 1 while scrolling; TimeRangeSectionUpdate
        // scrolls the list to the selected day only in mode 2, or in mode 0 with no month or week
        // change.
        fragment.calendarMode = 2
        fragment.switchHeader(firstVisableItem)
    }

    override fun onScrolling() {
        fragment.calendarMode = 1
    }

    override fun onVisableRangeChanged(firstVisableItem: Int, lastVisableItem: Int) {
        Log.d("calendar_debug", "onVisableRangeChanged $firstVisableItem to $lastVisableItem")

        //获取屏幕显示的第一条数据和最后一条数据，用于判断显示范围内的数据是否有效，如果无效，则加载新的数据
        val firstItem = fragment.mAdapter.getItem(firstVisableItem)
        val lastItem = fragment.mAdapter.getItem(lastVisableItem)

        val firstDate = firstItem?.belongDate
        val lastDate = lastItem?.belongDate

        //对屏幕第一条数据的日期进行判断
        val calendar = Calendar.getInstance()
        // firstKey stays empty when the first row has no date, so the check on the last row then
        // depends only on the key comparison below.
        var firstKey = ""
        if(firstDate != null) {
            calendar.time = firstDate

            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1//需要判断数据的月日期，按月判断

            firstKey = PlannerCalendarHelper.generateKey(Session.getCurrentUserId(), year, month)

            //如果还没有该月的数据则进行月份时间跨度的请求
            fragment.checkAndUpdateSectionData(firstKey, firstDate)
        }

        //对屏幕最后一条数据进行判断
        if(lastDate != null) {
            calendar.time = lastDate
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1//需要判断数据的月日期，按月判断

            val lastKey = PlannerCalendarHelper.generateKey(Session.getCurrentUserId(), year, month)

            // When both rows fall in the same month the keys match, and that month is checked only
            // once.
            if(firstKey != lastKey) {//如果两次和第一次判断的不是同一个月的数据
                fragment.checkAndUpdateSectionData(lastKey, lastDate)
            }

        }
    }

}
