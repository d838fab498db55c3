/*
 * Declares the paged GET of engagements on one resource, filtered by resource type and engagement
 * type.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.engagements.Engagement
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface EngagementsService {

    /**
     * groupId and userId default to null, perPage to 10 and latest to true; page has no default,
     * so every caller must pass it.
     */
    @GET(url = "/engagements")
    fun getEngagements(@Query resourceId: Long,
                       @Query resourceType: String,
                       @Query type: String,
                       @Query groupId: Long? = null,
                       @Query userId: Long? = null,
                       @Query page: Int,
                       @Query perPage: Int = 10,
                       @Query latest: Boolean = true
                      ): PageResult<Engagement>
}
