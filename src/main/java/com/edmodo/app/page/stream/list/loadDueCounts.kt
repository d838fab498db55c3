/*
 * Builds a parent-stream due-count item for one student from three counts (late, upcoming and
 * completed), fetched concurrently and then awaited in turn.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.DueCountStreamItem
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.getParentTodoCompleteCount
import com.edmodo.app.model.network.service.getParentTodoLateCount
import com.edmodo.app.model.network.service.getParentTodoUpcomingCount
import com.edmodo.library.core.kotlin.asyncIO

suspend fun loadDueCounts(source: ParentStreamSource): DueCountStreamItem {
    val studentId = source.streamSourceId
    // All three requests start before any await, so they overlap rather than run one after
    // another.
    val lateDeferred = asyncIO {
        OneAPI.timeline.getParentTodoLateCount(studentId)
    }
    val upcomingDeferred = asyncIO {
        OneAPI.timeline.getParentTodoUpcomingCount(studentId)
    }
    val complatedDeferred = asyncIO {
        OneAPI.timeline.getParentTodoCompleteCount(studentId)
    }

    // A null response counts as 0, e.g. a null late count with totals 3 upcoming and 5 completed
    // yields (0, 3, 5).
    val late = lateDeferred.await()?.total ?: 0
    val upcoming = upcomingDeferred.await()?.total ?: 0
    val completed = complatedDeferred.await()?.total ?: 0

    return DueCountStreamItem(late, upcoming, completed)
}
