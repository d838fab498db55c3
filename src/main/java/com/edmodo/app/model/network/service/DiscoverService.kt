/*
 * Declares the discover endpoints for the home feed, flagging reasons, a creator's resources and
 * recommended resources. It also adds an extension that turns a content type into the row size and
 * private flag the raw home-feed endpoint takes.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.discover.DiscoverResource
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.model.datastructure.flag.FlagReason
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface DiscoverService {
    @GET(url = "/discover_home")
    @Cache(forceRequest = true)
    fun getDiscoverHomeData(
        @Query rowSize: Int = 6,
        @Query isPrivate: Int?,
        @Query subjectId: String?,
        @Query gradeId: String?
    ): PageResult<DiscoverHome>

    @GET(url = "/flagging_reasons")
    fun getFlaggingReason(@Query source: String = "discover_resource"): List<FlagReason>?

    @GET(url = "/discover_resources/{type}")
    fun getDiscoverResources(
        @Path type: String,
        @Query creatorId: Long,
        @Query page: Int,
        @Query perPage: Int
    ): PageResult<DiscoverResource>

    @GET(url = "/discover_resources")
    fun getRecommendedResources(
        @Query contentType: String,
        @Query page: Int,
        @Query perPage: Int,
        @Query source: String? = "recommendation"
    ): PageResult<DiscoverSingleResource>
}

/**
 * Three positional arguments with a String? second cannot match the member, whose second parameter
 * is Int?, so calls like this resolve here. Inside, the four-argument call matches only the
 * member. Example: a content type for which isPrivateDiscover is true sends isPrivate 1; any other
 * sends null.
 */
fun DiscoverService.getDiscoverHomeData(
    contentType: Int,
    subjectId: String?,
    gradeId: String?
): PageResult<DiscoverHome> {
    return getDiscoverHomeData(
        DiscoverHomeResource.getContentSectionItemSize(contentType),
        if (DiscoverHomeResource.isPrivateDiscover(contentType)) 1 else null,
        subjectId,
        gradeId
    )
}
