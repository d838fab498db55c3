/*
 * Declares two paginated community reads: the communities of a user and the memberships of one
 * community. Both use the "community" cache group with forceRequest set.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.communities.CommunityMembership
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface CommunityService {
    /**
     * types defaults to a comma-separated list of three community kinds; callers may pass another
     * list or null.
     */
    @GET(url = "/communities")
    @Cache(forceRequest = true, groupName = "community")
    fun getCommunities(
        @Query userId: Long,
        @Query page: Int,
        @Query types: String? = "publisher_community,school_community,district_community"
    ): PageResult<Community>

    @GET(url = "/community_memberships")
    @Cache(forceRequest = true, groupName = "community")
    fun getCommunityMemberships(
        @Query communityId: String,
        @Query page: Int
    ): PageResult<CommunityMembership>
}
