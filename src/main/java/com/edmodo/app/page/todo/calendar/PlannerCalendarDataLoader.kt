/*
 * Fetches planner timeline items for one month at a time, keeps them in memory with the time each
 * month was fetched, and persists the items to a disk cache keyed by the current user and
 * groupIds. load() marks the shown month, pushes whatever is already cached, then fetches the
 * shown month if stale and its two neighbours if never fetched, pushing again after each
 * completes. sendData() builds per-day item lists and calendar marks for a window of up to two
 * months either side and hands them to the fragment on the UI thread. Months are encoded as a
 * single int, year * 12 + month - 1.
 */
package com.edmodo.app.page.todo.calendar

import android.os.Parcelable
import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.toISOString
import com.edmodo.library.core.kotlin.toUTCDate
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.library.util.cache.NetworkCacheResult
import com.haibin.calendarview.Calendar
import kotlinx.android.parcel.Parcelize
import java.util.Collections
import java.util.Date
import java.util.SortedMap
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 待完成（日历）页面数据加载与缓存
 */
interface PlannerCalendarDataLoader {
    /**
     * Sets the shown month and refreshes it and its neighbours; month is 1-based.
     */
    fun load(year: Int, month: Int)
    fun reloadCurrentMonth()
    /**
     * Looks up items for one day in the last built window; returns null for days outside it or
     * without items.
     */
    fun getShowingData(date: UTCDate): List<TimelineItem>?
    fun setMonthInvalid(year: Int, month: Int)
    fun saveDataToDisk()

    /**
     * Receives the built window; dataOfCalendar is keyed by Calendar.toString() and dataOfList by
     * day-since-zero.
     */
    interface DataLoaderListener {
        fun onDataChanged(
            year: Int, month: Int,
            dataOfCalendar: Map<String, Calendar>,
            dataOfList: Map<Int, List<TimelineItem>>
        )
    }

    companion object {
        /**
         * Two minutes, compared against SystemClock.elapsedRealtime(), so wall-clock changes do
         * not affect it.
         */
        private const val CACHE_VALID_TIME = 120 * 1000L
        /**
         * The fragment must be both a LifecycleOwner and the listener, since it is passed to
         * launchIO/launchUI and also receives onDataChanged.
         */
        fun <T> create(
            fragment: T,
            groupIds: String?,
            schemeColor: Int
        ): PlannerCalendarDataLoader where T : LifecycleOwner, T : DataLoaderListener {
            return DataLoader(fragment, groupIds, schemeColor)
        }
    }

    class DataLoader<T>(
        private val fragment: T,
        private val groupIds: String?,
        private val schemeColor: Int
    ) : PlannerCalendarDataLoader where T : LifecycleOwner, T : DataLoaderListener {

        /** 页面显示的日期 */
        private var currentMonth = 0
        /**
         * Concurrent because the three loaders in load() and the disk restore in init write it
         * from separate IO coroutines.
         */
        private val dataMap = ConcurrentHashMap<Int, List<TimelineItem>>()
        /**
         * A missing key means the month was never fetched from the network by this instance;
         * disk-restored months get no entry. Sorted so sendData can compare ranges with subMap.
         */
        private val dataLoadTimeMap: SortedMap<Int, Long> = Collections.synchronizedSortedMap(TreeMap())
        /**
         * The last window handed out; also used as the lock for reading and replacing it.
         */
        private var showingData = ShowingData()

        init {
            LogUtil.d { "init" }
            // 从磁盘缓存中读取
            launchIO(fragment) {
                // Only fills months absent from dataMap, so network results that arrived first are
                // not overwritten by older disk data.
                CacheResult.loadFromDisk(groupIds)?.let { cache ->
                    if (cache.dataMap.isNotEmpty()) {
                        LogUtil.d { "reload data from disk" }
                        cache.dataMap.forEach { (month, data) ->
                            if (!dataMap.containsKey(month)) {
                                dataMap[month] = data
                            }
                        }
                        // If load() already ran, push the restored data now; sendData still
                        // returns early when the shown month has no data.
                        if (currentMonth != 0) {
                            sendData(currentMonth)
                        }
                    }
                }
            }
        }

        override fun load(year: Int, month: Int) {
            // For example year 10, month 12 gives 10 * 12 + 11 = 131.
            val curMonth = YearMonth(year, month).mixedYearMonth
            currentMonth = curMonth
            launchIO(fragment) {
                // Shows cached data at once, before any fetch finishes.
                sendData(curMonth)
                // Yields true only when it actually fetched, so sendData runs again only for new
                // data.
                val curLoader = asyncIO {
                    dataLoadTimeMap[curMonth]?.let {
                        // 数据缓存有效，不需要重新加载
                        if (SystemClock.elapsedRealtime() - it <= CACHE_VALID_TIME) {
                            return@asyncIO false
                        }
                    }
                    // 数据缓存无效，加载当前月的
                    loadNetworkData(curMonth)
                    true
                }
                val preLoader = asyncIO {
                    // Neighbours have no staleness check: once fetched they are not refetched
                    // until setMonthInvalid clears the load times.
                    if (curMonth - 1 !in dataLoadTimeMap) {
                        // 加载前一个月的数据
                        loadNetworkData(curMonth - 1)
                        true
                    } else {
                        false
                    }
                }
                val nextLoader = asyncIO {
                    if (curMonth + 1 !in dataLoadTimeMap) {
                        // 加载后一个月的数据
                        loadNetworkData(curMonth + 1)
                        true
                    } else {
                        false
                    }
                }
                if (curLoader.await()) sendData(curMonth)
                // `or` does not short-circuit, so both loaders are awaited before sending. Both
                // loaders still run concurrently, and one sendData covers either result.
                if (preLoader.await() or nextLoader.await()) sendData(curMonth)
            }
        }

        /**
         * Only the shown month is ever built; calls for a month the user has left are ignored.
         */
        private fun sendData(yearMonth: Int) {
            if (yearMonth != currentMonth || dataMap[yearMonth] == null) return
            // first and last are the neighbours; subMap's upper bound is exclusive, hence last +
            // 1.
            with(yearMonth - 1..yearMonth + 1) {
                synchronized(showingData) {
                    // Skips rebuilding when the three months' load times match those of the last
                    // build. An empty load-time map bypasses the skip so disk-restored data can
                    // still be shown.
                    if (
                        showingData.dataLoadTimeMap.subMap(first, last + 1) == dataLoadTimeMap.subMap(first, last + 1)
                        && dataLoadTimeMap.isNotEmpty()
                    ) {
                        return
                    }
                    LogUtil.d {
                        val yearMonthsUpdating = (first..last).filter { month ->
                            showingData.dataLoadTimeMap[month] != dataLoadTimeMap[month]
                        }
                        "updating: ${yearMonthsUpdating.map(::YearMonth)}"
                    }
                }
            }

            val dataList = mutableListOf<List<TimelineItem>>()
            val loadTimeMap = sortedMapOf<Int, Long>()
            var minMonth = yearMonth
            // Walks back up to two months, stopping at the first month without data, so dataList
            // stays contiguous and index month - minMonth works. E.g. if 131 and 130 have data but
            // 129 does not, minMonth is 130 and dataList holds 130, 131.
            for (month in yearMonth downTo yearMonth - 2) {
                val loadTime = dataLoadTimeMap[month]
                val data = dataMap[month] ?: break
                minMonth = month
                dataList.add(0, data)
                loadTime?.let { loadTimeMap[month] = it }
            }
            var maxMonth = yearMonth
            for (month in yearMonth + 1..yearMonth + 2) {
                val loadTime = dataLoadTimeMap[month]
                val data = dataMap[month] ?: break
                maxMonth = month
                dataList.add(data)
                loadTime?.let { loadTimeMap[month] = it }
            }

            // Both maps are rebuilt from scratch for the window, so days outside it vanish from
            // getShowingData.
            val markDays = mutableMapOf<String, Calendar>()
            val days = mutableMapOf<Int, List<TimelineItem>>()
            for (month in minMonth..maxMonth) {
                parseTimelineList(dataList[month - minMonth], YearMonth(month), markDays, days)
            }
            synchronized(showingData) {
                showingData.minMonth = minMonth
                showingData.maxMonth = maxMonth
                showingData.dataOfCalendar = markDays
                showingData.dataOfList = days
                showingData.dataLoadTimeMap = loadTimeMap
            }

            // currentMonth may have changed before this runs; the result is then not delivered,
            // although showingData has already been replaced.
            launchUI(fragment) {
                if (yearMonth != currentMonth) {
                    LogUtil.i { "skip onDataChanged: ${YearMonth(yearMonth)} { ${YearMonth(minMonth)} .. ${YearMonth(maxMonth)} }" }
                } else {
                    val currentMonthExt = YearMonth(yearMonth)
                    fragment.onDataChanged(currentMonthExt.year, currentMonthExt.month, markDays, days)
                    LogUtil.i { "onDataChanged: ${YearMonth(yearMonth)} { ${YearMonth(minMonth)} .. ${YearMonth(maxMonth)} }" }
                }
            }
        }

        /**
         * For each day of the month, collects items whose span from date to endsAt (or date alone)
         * overlaps that day's millisecond window, so a multi-day event appears on every day it
         * covers.
         */
        private fun parseTimelineList(
            list: List<TimelineItem>,
            month: YearMonth,
            markDays: MutableMap<String, Calendar>,
            days: MutableMap<Int, List<TimelineItem>>
        ) {
            val from = month.firstDay().toUTCDate().dayOfZero
            val to = month.lastDay().toUTCDate().dayOfZero
            // 当天的起止时间（毫秒）
            var startTime = month.firstDay().time
            var endTime = startTime + 24 * 60 * 60 * 1000L - 1
            for (dayZero in from..to) {
                val dayList = list.filter {
                    val startDate = it.date?.time
                    // Items that are not an Event, or have no endsAt, occupy only the instant of
                    // their date.
                    val endDate = (it.content as? Event)?.endsAt?.time ?: startDate
                    startDate != null && endDate != null && startDate <= endTime && endDate >= startTime
                }
                if (dayList.isNotEmpty()) {
                    val calendar = dayZero.toCalendar()
                    markDays[calendar.toString()] = calendar
                    // The key is false for agenda events, so they sort first; sortedBy is stable,
                    // keeping the original order otherwise.
                    days[dayZero] = dayList.sortedBy {
                        val event = it.content as? Event
                        event == null || !event.isAgenda
                    }
                }
                startTime += 24 * 60 * 60 * 1000L
                endTime += 24 * 60 * 60 * 1000L
            }
        }

        override fun getShowingData(date: UTCDate): List<TimelineItem>? {
            return showingData.dataOfList[date.dayOfZero]
        }

        /**
         * Clears the load times of every month, so the next load refetches the shown month and
         * both neighbours; dataMap is kept, so cached items still show first.
         */
        override fun setMonthInvalid(year: Int, month: Int) {
            dataLoadTimeMap.clear()
        }

        /**
         * Does nothing before the first load. The shown month is still subject to the two-minute
         * check, so a reload soon after a fetch only resends cached data.
         */
        override fun reloadCurrentMonth() {
            if (currentMonth != 0) {
                val (year, month) = YearMonth(currentMonth)
                load(year, month)
            }
        }

        /**
         * Only items are saved, not load times, so restored months count as never fetched.
         */
        override fun saveDataToDisk() {
            launchIO(fragment) { CacheResult(groupIds, dataMap).saveToDisk() }
        }

        /**
         * 加载网络数据，将加载到的数据缓存到 [dataMap]
         * @param yearMonth 年月。计算规则：`year * 12 + month - 1`
         */
        private fun loadNetworkData(yearMonth: Int) {
            // Requests from the first day of the month to the first day of the next; e.g. 131 + 1
            // = 132 decodes to year 11, month 1, so December rolls over.
            val startDate = YearMonth(yearMonth).firstDay().toISOString()
            val endDate = YearMonth(yearMonth + 1).firstDay().toISOString()
            // A null response or null data stores an empty list and still records the load time,
            // so the month is not retried until it becomes stale or is invalidated.
            dataMap[yearMonth] = OneAPI.timeline.getPlannerItems(groupIds, startDate, endDate)?.data?.filterNotNull() ?: listOf()
            dataLoadTimeMap[yearMonth] = SystemClock.elapsedRealtime()
        }

        /**
         * Decodes a day-since-zero number into a marked Calendar; scheme is year_month_day and the
         * colour comes from the constructor.
         */
        private fun Int.toCalendar(): Calendar {
            val (year, month, day) = UTCDate.fromDaySinceZero(this)
            return Calendar().also {
                it.year = year
                it.month = month
                it.day = day
                it.schemeColor = schemeColor
                it.scheme = "${year}_${month}_${day}"
            }
        }

        /**
         * Parcelable so it can be stored as the cache body; loadFromDisk returns null when no
         * entry exists or the body is another type.
         */
        @Parcelize
        private data class CacheResult(val groupIds: String?, val dataMap: Map<Int, List<TimelineItem>>) : Parcelable {

            fun saveToDisk() {
                CacheHelper.putNetworkCache(NetworkCacheResult(key = "PlannerCalendarDataLoader_${Session.getCurrentUserId()}_$groupIds", bodyParcelable = this))
            }

            companion object {
                fun loadFromDisk(groupIds: String?): CacheResult? {
                    return CacheHelper.getNetworkCache("PlannerCalendarDataLoader_${Session.getCurrentUserId()}_${groupIds}")
                        ?.bodyParcelable as? CacheResult
                }
            }
        }

        /**
         * Snapshot of the last built window; all fields are replaced together under its own lock.
         */
        private data class ShowingData(
            var minMonth: Int = 0,
            var maxMonth: Int = 0,
            var dataOfCalendar: Map<String, Calendar> = emptyMap(),
            var dataOfList: Map<Int, List<TimelineItem>> = emptyMap(),
            var dataLoadTimeMap: SortedMap<Int, Long> = sortedMapOf()
        )

        /**
         * month is 1-based; mixedYearMonth is a 0-based count of months.
         */
        private data class YearMonth(val year: Int, val month: Int) {
            /**
             * Inverse of mixedYearMonth: 131 gives 131 / 12 = 10 and 131 % 12 + 1 = 12.
             */
            constructor(mixedYearMonth: Int) : this(mixedYearMonth / 12, mixedYearMonth % 12 + 1)

            val mixedYearMonth get() = year * 12 + month - 1

            override fun toString() = "$year-$month"

            fun firstDay(): Date {
                return UTCDate(year, month).toLocalDate()
            }

            fun lastDay(): Date {
                return UTCDate(year, month + 1, 0).toLocalDate()
            }
        }
    }
}
