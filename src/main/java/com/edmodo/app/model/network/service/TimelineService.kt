/*
 * Declares the timeline and to-do endpoints that return TimelineItem records: three list calls and
 * one lookup by id. Group ids, types and times are passed as strings, with lists such as types
 * written comma-separated. The extension functions in TimelineServiceKt format times with
 * toISOString before passing them.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface TimelineService {
    /**
     * Defaults ask for assignments, quizzes and events from active groups only, with reviewed
     * items excluded, stats included, ascending order and ten per page. minTime and maxTime stay
     * null unless given.
     */
    @GET(url = "timeline")
    fun getClassCalendarDaily(
            @Query groupIds: String?,
            @Query page: Int,
            @Query types: String? = "assignment,quiz,event",
            @Query activeGroupsOnly: Boolean = true,
            @Query excludeReviewed: Boolean = true,
            @Query includeStats: Boolean = true,
            @Query minTime: String? = null,
            @Query maxTime: String? = null,
            @Query sortDirection: String? = "ascending",
            @Query perPage: Int = 10
    ): PageResult<TimelineItem>

    /**
     * Every filter except page is optional. The default types add task to the calendar's set, and
     * status, completion times and the task-class flags can narrow the result further.
     */
    @GET(url = "/todos")
    fun getTodoItems(
            @Query page: Int,
            @Query minTime: String? = null,
            @Query maxTime: String? = null,
            @Query minCompletionTime: String? = null,
            @Query maxCompletionTime: String? = null,
            @Query userId: Long? = null,
            @Query groupIds: String? = null,
            @Query types: String? = "assignment,quiz,event,task",
            @Query status: String? = null,
            @Query includeUndatedTasks: Boolean? = null,
            @Query hasNoTaskClass: Boolean? = null,
            @Query taskClassType: String? = null,
            @Query perPage: Int = 10
    ): PageResult<TimelineItem>

    @GET(url = "/timeline/{id}")
    fun getTimeline(
            @Path id: String
    ): TimelineItem

    /**
     * Takes no page or perPage parameter and fixes its types in the URL, yet still returns a
     * PageResult.
     */
    @GET(url = "/todos/planner?types=assignment,quiz,event,task")
    fun getPlannerItems(
            @Query groupIds: String? = null,
            @Query minTime: String? = null,
            @Query maxTime: String? = null
  ): PageResult<TimelineItem>
}
