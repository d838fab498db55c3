/*
 * Declares to-do endpoints: a planner query, a paged filterable to-do list, undated tasks, and
 * marking an item done or not. Types holds the comma-separated filters for the types query.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

import java.util.Date

interface TodosService {

    /**
     * The types filter is fixed in the URL, so this call always asks for all four kinds. Only the
     * groups and the time window vary.
     */
    @GET(url = "/todos/planner?types=assignment,quiz,event,task")
    fun getPlannerItems(
        @Query groupIds: String? = null,
        @Query minTime: String? = null,
        @Query maxTime: String? = null
    ): PageResult<TimelineItem>

    /**
     * Unlike TimelineService, the time bounds here are Date values. Types defaults to Types.ALL
     * and perPage to 10.
     */
    @GET(url = "/todos")
    fun getTodoItems(
        @Query page: Int,
        @Query minTime: Date? = null,
        @Query maxTime: Date? = null,
        @Query minCompletionTime : Date? = null,
        @Query maxCompletionTime: Date? = null,
        @Query userId: Long? = null,
        @Query groupIds: String? = null,
        @Query types: String? = Types.ALL,
        @Query status: String? = null,
        @Query includeUndatedTasks: Boolean? = null,
        @Query sort: String? = null,
        @Query sortDirection: String? = null,
        @Query currentTime: Date? = null,
        @Query perPage: Int = 10
    ): PageResult<TimelineItem>

    @GET(url = "/todos/undated_tasks")
    fun getNoDueDateTodoPage(): PageResult<TimelineItem>

    /**
     * The path id is a String, like TimelineService.getTimelineItemById, not the Long ids used by
     * TasksService.
     */
    @PUT(url = "/todos/{taskId}")
    fun updateTimelineStatus(
        @Path taskId: String,
        @BodyField markAsDone: Boolean
    ): TimelineItem

    /**
     * ASSIGNMENT_QUIZ narrows getTodoItems to assignments and quizzes. ALL matches the type list
     * fixed in the planner URL.
     */
    object Types {
        const val ASSIGNMENT_QUIZ = "assignment,quiz"
        const val ALL = "assignment,quiz,event,task"
    }
}
