/*
 * Keeps a cache status object for each calendar key and turns timeline items into one calendar row
 * per day, plus a map of the days that have items. Callers check isSectionCachedOverdue and then
 * call updateSectionCache, which stores the items, runs the caller's key handler and only then
 * marks the status loaded. Both merge methods sort the list in place by date and walk the days in
 * order. A single cursor moves forward through the sorted items, so each item is matched to at
 * most one day. Days without items get a placeholder row, and days with items get a scheme
 * calendar.
 */
package com.edmodo.progress.calendar.cache

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem
import com.edmodo.app.util.DateUtil
import com.edmodo.progress.calendar.CalendarSectionAndScheme
import com.edmodo.progress.calendar.CalendarTimelineItem
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PlannerCalendarHelper {

    // Record cache status for each cached calendarKey
    private val sectionStatus: MutableMap<String, CalendarSectionStatus> = HashMap()

    /**
     * Creates and stores a status the first time a key is asked for, so later calls with that key
     * return the same object.
     */
    fun getSectionStatus(key: String): CalendarSectionStatus {
        return sectionStatus[key] ?: CalendarSectionStatus().also {
            sectionStatus[key] = it
        }
    }

    fun isSectionCachedOverdue(calendarKey: String): Boolean {
        // Despite its name, this holds elapsed milliseconds. With no cache the stored time
        // defaults to 0, so the elapsed time is the whole epoch time and the section counts as
        // overdue. An entry cached 200000 ms ago gives 200000 < 300000, so it is not overdue.
        val lastCacheTime = System.currentTimeMillis() - (getSectionStatus(calendarKey).cache?.lastCacheTime ?: 0L)
        return lastCacheTime >= CACHE_VALID_TIME
    }

    fun updateSectionCache(cacheKey: String,
                           data: List<TimelineItem>?,
                           keyHandler: () -> Unit) {
        val sectionStatus = getSectionStatus(cacheKey)
        // Passes a mutable copy of the list, and null when no data is given.
        sectionStatus.updateCache(cacheKey, data?.toMutableList())
        keyHandler.invoke()
        // Runs after the handler returns, so the status is never marked loaded before the key
        // handler has finished.
        sectionStatus.setLoaded()
    }

    fun mergeSectionDataByTimeRange(
            minDate: Date,
            maxDate: Date,
            timelineItemList: MutableList<TimelineItem?>?): CalendarSectionAndScheme {

        val minCal: Calendar = Calendar.getInstance(Locale.getDefault())
        minCal.time = minDate
        val maxCal: Calendar = Calendar.getInstance(Locale.getDefault())
        maxCal.time = maxDate

        // Widens the range to whole days so that both end days are walked. If min and max fall on
        // the same day, the loop runs exactly once.
        DateUtil.clearTimeOfDay(minCal)
        DateUtil.maxTimeOfDay(maxCal)

        val temp: MutableList<CalendarTimelineItem> = ArrayList()
        val schemeDateMap: HashMap<String, com.haibin.calendarview.Calendar> = HashMap()
        // Sorts the caller's list in place. Matching depends on this order because the cursor
        // never moves back.
        timelineItemList?.sortBy { it?.date }

        // Carries the cursor from one day to the next, so each day resumes where the previous day
        // stopped.
        var index = 0
        while (minCal.before(maxCal)) {
            val time = minCal.time
            val dayStart: Date = DateUtil.getMinOfDay(time)
            val dayEnd: Date = DateUtil.getMaxOfDay(time)

            var isEmpty = true
            var first = true
            var i = index
            val size: Int = timelineItemList.orEmpty().size
            while (i < size) {
                val item = timelineItemList?.get(i)
                if (DateUtil.isBetween(dayStart, dayEnd, item?.date)) {
                    // Items with a null date still move the cursor forward, but they add no row.
                    if (item?.date != null) {
                        isEmpty = false
                        temp.add(CalendarTimelineItem(DateUtil.getMinOfDay(item.date!!) ?: dayStart, first, item))
                        // Only the first row of each day gets first set to true.
                        first = false
                    }
                    i++
                    index++
                } else {
                    break
                }
            }

            if (isEmpty) {
                // A day with no items gets exactly one placeholder row, stamped with the day's
                // start and flagged as first.
                temp.add(CalendarTimelineItem(minCal.time, true))
            } else {
                val calendarKey = generateCalendarKey(minCal)
                val calendar: com.haibin.calendarview.Calendar = getSchemeCalendar(minCal, calendarKey)
                // Keying by toString keeps at most one scheme entry per day.
                schemeDateMap[calendar.toString()] = calendar
            }
            minCal.add(Calendar.DATE, 1)
        }
        return CalendarSectionAndScheme(temp, schemeDateMap)
    }

    fun mergeSectionData(
            year: Int,
            month: Int,
            timelineItemList: MutableList<TimelineItem>?): CalendarSectionAndScheme {

        val daysCount: Int = DateUtil.getMonthDaysCount(year, month)
        val tempCalendar = Calendar.getInstance()
        tempCalendar[Calendar.YEAR] = year
        // The month argument is 1-based, and Calendar months are 0-based, so 3 becomes 2.
        tempCalendar[Calendar.MONTH] = month - 1
        tempCalendar[Calendar.HOUR_OF_DAY] = 0
        tempCalendar[Calendar.MINUTE] = 0
        tempCalendar[Calendar.SECOND] = 0

        val temp: MutableList<CalendarTimelineItem> = ArrayList()
        val schemeDateMap: HashMap<String, com.haibin.calendarview.Calendar> = HashMap()
        // With no list at all, every day of the month gets a placeholder and the scheme map stays
        // empty.
        if (timelineItemList == null) {
            for (index in 1..daysCount) {
                tempCalendar[Calendar.DATE] = index
                temp.add(CalendarTimelineItem(tempCalendar.time, true))
            }
        } else {
            timelineItemList.sortBy { it?.date }

            var i = 0
            for (date in 1..daysCount) {
                tempCalendar[Calendar.DATE] = date
                val thatDate: Date = tempCalendar.time
                val dayStart: Date = DateUtil.getMinOfDay(thatDate)
                val dayEnd: Date = DateUtil.getMaxOfDay(thatDate)

                var isEmpty = true
                var first = true
                val size: Int = timelineItemList.size
                while (i < size) {
                    val item = timelineItemList[i]
                    if (DateUtil.isBetween(dayStart, dayEnd, item?.date)) {
                        isEmpty = false
                        // Unlike the range version, this row keeps the item's full timestamp
                        // rather than the start of its day.
                        temp.add(CalendarTimelineItem(item?.date ?: dayStart, first, item))
                        i++
                        first = false
                    } else {
                        break
                    }
                }
                if (isEmpty) {
                    temp.add(CalendarTimelineItem(tempCalendar.time, true))
                } else {
                    val calendarKey = generateCalendarKey(tempCalendar)
                    val calendar: com.haibin.calendarview.Calendar = getSchemeCalendar(tempCalendar, calendarKey)
                    schemeDateMap[calendar.toString()] = calendar
                }
            }
        }
        return CalendarSectionAndScheme(temp, schemeDateMap)
    }

    companion object {
        const val CACHE_VALID_TIME = 300000 // 5 * 60 * 1000, 5 minutes
        /**
         * This is read once, when the companion object is first initialised.
         */
        private var schemeColor = BaseEdmodoContext.getColorById(R.color.blue6)

        @JvmStatic
        fun generateKey(userId: Long, year: Int, month: Int): String {
            // For example, user 42, year 2020 and month 3 give "42_2020_3".
            return "${userId}_${year}_$month"
        }

        @JvmStatic
        fun generateCalendarKey(calendar: Calendar): String {
            // Adds 1 to Calendar's 0-based month and does not zero-pad, so the key reads
            // year_month_day with the month counted from 1.
            return "${calendar[Calendar.YEAR]}_${calendar[Calendar.MONTH] + 1}_${calendar[Calendar.DATE]}"
        }

        @JvmStatic
        fun getSchemeCalendar(tempCalendar: Calendar, scheme: String): com.haibin.calendarview.Calendar {
            val year = tempCalendar[Calendar.YEAR]
            val month = tempCalendar[Calendar.MONTH]
            val day = tempCalendar[Calendar.DATE]
            val calendar = com.haibin.calendarview.Calendar()
            calendar.year = year
            calendar.month = month + 1
            calendar.day = day
            calendar.schemeColor = schemeColor
            calendar.scheme = scheme
            return calendar
        }
    }
}
