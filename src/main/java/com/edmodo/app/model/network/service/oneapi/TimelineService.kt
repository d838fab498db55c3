/*
 * Declares timeline reads: a paged, filterable list, and a single item fetched by its string id.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface TimelineService {

    /**
     * Only page is required. Every filter defaults to null, activeGroupsOnly defaults to true and
     * perPage to 10. Positional callers such as getClassCalendarDaily depend on this parameter
     * order.
     */
    @GET(url = "/timeline")
    fun getTimelineList(
        @Query page: Int,
        @Query types: String? = null,
        @Query groupIds: String? = null,
        @Query created: Boolean? = null,
        @Query reviewed: Boolean? = null,
        @Query excludeReviewed: Boolean? = null,
        @Query includeStats: Boolean? = null,
        @Query hasSubmission: Boolean? = null,
        @Query sortDirection: String? = null,
        @Query minTime: String? = null,
        @Query maxTime: String? = null,
        @Query activeGroupsOnly: Boolean = true,
        @Query perPage: Int = 10
    ): PageResult<TimelineItem>

    @GET(url = "/timeline/{id}")
    fun getTimelineItemById(@Path id: String): TimelineItem
}
