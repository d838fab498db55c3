/*
 * Builds the three parent to-do queries for one user. Each asks for page 1 with one item per page
 * and includes undated tasks; they differ only in the time window and the status filter.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.toISOString

import java.util.Date

fun TimelineService.getParentTodoLateCount(userId: Long): PageResult<TimelineItem> {
  // The window runs from the start of the day 14 days back up to the current time. The safe call
  // leaves minTime null if addDays returns null.
  val minTime = DateUtil.addDays(DateUtil.getBeginOfDay(), -14)
  return getTodoItems(page = 1,
      minTime = minTime?.toISOString(),
      maxTime = Date().toISOString(),
      userId = userId,
      includeUndatedTasks = true,
      perPage = 1
  )
}

fun TimelineService.getParentTodoUpcomingCount(userId: Long): PageResult<TimelineItem> {
  return getTodoItems(page = 1,
      minTime = Date().toISOString(),
      userId = userId,
      includeUndatedTasks = true,
      perPage = 1
  )
}

fun TimelineService.getParentTodoCompleteCount(userId: Long): PageResult<TimelineItem> {
  // Counts items marked complete whose completion time falls at or after the start of the previous
  // day.
  val minCompletionTime = DateUtil.addDays(DateUtil.getBeginOfDay(), -1)
  return getTodoItems(page = 1,
      minCompletionTime = minCompletionTime?.toISOString(),
      userId = userId,
      status = "complete",
      includeUndatedTasks = true,
      perPage = 1
  )
}
