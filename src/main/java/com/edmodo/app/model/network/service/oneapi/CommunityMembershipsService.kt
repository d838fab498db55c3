/*
 * Declares the paged GET of a community's memberships, in the same "community" cache group as the
 * community listing and also with forceRequest set.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.communities.CommunityMembership
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface CommunityMembershipsService {
    /**
     * communityId is a String here, while the user ID in the community listing is a Long.
     */
    @GET(url = "/community_memberships")
    @Cache(groupName = "community", forceRequest = true)
    fun getCommunityMemberships(@Query communityId: String,
                                @Query page: Int
                               ): PageResult<CommunityMembership>
}
