/*
 * Replaces the list rows whose dates fall inside the requested range with sections freshly merged
 * from the response, and brings the calendar's scheme marks into line. Old rows are removed in
 * place and their schemes cleared. The new sections then go in where the first removed row stood,
 * and the scheme marks are added. If no existing row lay in the range, nothing is inserted and the
 * merged result is dropped.
 */
package com.edmodo.progress.calendar

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem
import com.edmodo.app.util.DateUtil
import com.seltadex.edmodo.R
import com.haibin.calendarview.CalendarView

internal class TimeRangeSectionUpdate(private val request: SectionTimeRangeRequest, private val response: List<TimelineItem>):()->Unit{
    override fun invoke() {
        val fragment = request.fragment
        val sectionAndScheme = fragment.calendarHelper.mergeSectionDataByTimeRange(request.minDate, request.maxDate, response.toMutableList<TimelineItem?>())

        val iterator = fragment.mAdapter.list.iterator()
        var i = 0
        // Holds the index of the first removed row, or -1 if none; i counts original positions,
        // which equal list indexes at the first removal because nothing was removed before it.
        var firstInsertFound = -1

        //移除原有的数据
        while(iterator.hasNext()){
            val calendarTimelineItem = iterator.next()
            if(DateUtil.isBetween(request.minDate, request.maxDate, calendarTimelineItem.belongDate)){
                if(firstInsertFound == -1){
                    firstInsertFound = i
                }
                iterator.remove()

                fragment.removeScheme(calendarTimelineItem.belongDate)
            }
            i++
        }

        //添加新的
        if(firstInsertFound!= -1) {
            fragment.mAdapter.addAll(firstInsertFound, sectionAndScheme.sections)
            // The removed and added rows may differ in number, so the whole list is refreshed.
            fragment.mAdapter.notifyDataSetChanged()
            fragment.requireView().findViewById<CalendarView>(R.id.calendarView)
                .addSchemeDate(
                    sectionAndScheme.schemes
                )

            // The list follows the calendar's selected day only in calendarMode 2, or in mode 0
            // when hasMonthOrWeekChanged is false.
            if (fragment.calendarMode == 2 ||
                (fragment.calendarMode == 0
                        && !fragment.hasMonthOrWeekChanged)
            ) {
                //将列表滚动到日历当前选中的日期
                val calendarView =
                    fragment.requireView().findViewById<CalendarView>(R.id.calendarView)
                val calendar = calendarView.selectedCalendar
                fragment.scrollListToDay(calendar)
            }
        }
    }
}
