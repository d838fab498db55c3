/*
 * Declares one paginated read of engagements for a resource, filtered by resource type and
 * engagement type and optionally by group or user. It returns ten per page with latest true by
 * default.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.engagements.Engagement
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface EngagementService {
    @GET(url = "/engagements")
    fun getEngagements(
        @Query resourceId: Long,
        @Query resourceType: String,
        @Query type: String,
        @Query groupId: Long? = null,
        @Query userId: Long? = null,
        @Query page: Int,
        @Query perPage: Int = 10,
        @Query latest: Boolean = true
    ): PageResult<Engagement>
}
