/*
 * Declares a paged lookup of badges awarded to one awardee, filtered by owner type and returning
 * ten per page unless perPage is changed.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

/**
 * Badge service
 */
interface AwardedBadgesService {
    @GET(url = "/awarded_badges")
    fun getAwardedBadges(
        @Query awardeeId: Long,
        @Query ownerType: String,
        @Query page: Int,
        @Query perPage: Int = 10
    ): PageResult<Badge>
}
