/*
 * Splits an ascending list of replies into consecutive time windows and returns one section per
 * window, sized by its reply count. The first dated reply opens a window from the start of its day
 * up to a deadline interval days or months later. Each later dated reply either joins that window
 * or opens a new one at its own date. Replies with a null date join whichever window is open, and
 * leading nulls share one null-keyed bucket.
 */
package com.edmodo.app.page.todo.assignment.comments

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.util.DateUtil
import com.edmodo.library.ui.uitableview.section.EdmSection
import java.util.Date

/**
 * Values accepted for mode; any other value makes getDeadline return the start of the day itself.
 */
const val MODE_GROUP_BY_DAY = 1
const val MODE_GROUP_BY_MONTH = 2

/**
 * 按时间将列表数据分成组。
 *
 * 一个group(分组)内包含的数据，就是第一个日期所在当天起到之后的指定时间内的所有数据。
 * 比如，按天分组，如果interval(间隔)是1，就是第一个时间所在的那一天内的所有时间的数据(包含第一个时间)。
 * 超过的为下一个时间节点的数据。
 */
class ReplyGroupPositionHelper(private val mode: Int = MODE_GROUP_BY_MONTH, private val interval: Int = 1) {

    /**
     * lastBoundariesDate和deadline用于记录日期范围(边界)
     * deadline不包含在日期范围中，lastBoundariesDate包含在日期范围中。
     *
     * 首次进入，[lastBoundariesDate]的值一定为null，
     * 如果list开头的日期为null，[lastBoundariesDate]将保持为null，直到出现非null的日期。
     */
    private var lastBoundariesDate: Date? = null

    init {
        // Only negative values are rejected, so an interval of 0 is accepted.
        if (interval < 0) {
            throw IllegalArgumentException("interval must be larger than zero!")
        }
    }

    fun groupBy(ascendingReplies: List<Reply>): List<EdmSection> {
        // 记录日期范围(边界)，deadline不包含在日期范围中
        var deadline: Date? = null
        // Reset on each call so a window from an earlier call cannot carry into this grouping.
        lastBoundariesDate = null

        // Insertion order keeps sections in the order their windows opened; the input must be
        // ascending, because an earlier date opens a new window instead of rejoining an older one.
        val dataMap = LinkedHashMap<Date?, MutableList<Reply>>()

        for (reply in ascendingReplies) {
            // 第一次，建立日期范围
            if (lastBoundariesDate == null && reply.creationDate != null) {
                lastBoundariesDate = reply.creationDate
                // Month mode with interval 1: a reply at 15 Mar 10:00 opens a window from 15 Mar
                // 00:00 up to, but not including, 15 Apr 00:00.
                deadline = getDeadline(reply.creationDate)
            } else if (reply.creationDate != null && !isBetween(lastBoundariesDate, deadline, reply.creationDate)) {
                /**
                 * 如果时间不在日期范围，
                 * 就重新建立边界，date为新的日期范围(边界)
                 */
                lastBoundariesDate = reply.creationDate
                // The new window is keyed by this reply's exact date, but isBetween measures it
                // from that date's start of day.
                deadline = getDeadline(reply.creationDate)
            }

            // 将同一日期范围的Reply添加到列表
            dataMap.getOrPut(lastBoundariesDate) { ArrayList() }.add(reply)
        }

        // 将数据封装为EdmSection
        val groupList: MutableList<EdmSection> = arrayListOf()

        // Only each bucket's size is kept, so callers must pair the sections with the same
        // ascending list to find the replies.
        dataMap.forEach {
            groupList.add(EdmSection(it.value.size, true))
        }

        return groupList
    }

    /**
     * 获取日期范围的截止日期(不包含在范围中)
     */
    private fun getDeadline(lastDeadline: Date): Date {
        // 当天的起始时间
        val minOfDay = DateUtil.getMinOfDay(lastDeadline)

        val deadLine = when (mode) {
            MODE_GROUP_BY_DAY -> DateUtil.addDays(minOfDay, interval)
            MODE_GROUP_BY_MONTH -> DateUtil.addMonths(minOfDay, interval)
            else -> minOfDay
        }

        return deadLine
    }

    private fun isBetween(lastBoundariesDate: Date?, deadline: Date?, date: Date): Boolean {
        // Before any dated reply has opened a window, both bounds are null and every date counts
        // as inside.
        if (lastBoundariesDate == null || deadline == null) {
            return true
        }

        return DateUtil.isBetween(DateUtil.getMinOfDay(lastBoundariesDate), deadline, date)
    }
}
