/*
 * Declares reads of discover resources: one resource by ID; paged lists filtered either by a
 * caller-built query map or by content type; and a creator's resources under a type path segment.
 * The two list calls on /discover_resources differ in how their filters are passed and share the
 * DiscoverSingleResource result type.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover.DiscoverResource
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query
import com.edmodo.network.http.QueryMap

interface DiscoverResourcesService {

    @GET(url = "/discover_resources/{resourceId}")
    fun getDiscoverSingleResourceById(@Path resourceId: Long): DiscoverSingleResource

    /**
     * The map carries whatever filter keys the caller builds, and page and perPage are sent
     * alongside it as their own query values.
     */
    @GET(url = "/discover_resources")
    fun getDiscoverSingleResourcePage(@QueryMap query: Map<String, String>,
                                      @Query page: Int,
                                      @Query perPage: Int
                                     ): PageResult<DiscoverSingleResource>

    /**
     * Same path as getDiscoverSingleResourcePage; contentType is passed as a String and source
     * defaults to "recommendation", so callers normally pass only contentType, page and perPage.
     */
    @GET(url = "/discover_resources")
    fun getRecommendedResources(@Query contentType: String,
                                @Query page: Int,
                                @Query perPage: Int,
                                @Query source: String = "recommendation"
                               ): PageResult<DiscoverSingleResource>

    /**
     * type fills the path segment after /discover_resources, and unlike the other list calls this
     * one returns DiscoverResource rather than DiscoverSingleResource.
     */
    @GET(url = "/discover_resources/{type}")
    fun getDiscoverResources(@Path type: String,
                             @Query creatorId: Long,
                             @Query page: Int,
                             @Query perPage: Int
                            ): PageResult<DiscoverResource>

}
