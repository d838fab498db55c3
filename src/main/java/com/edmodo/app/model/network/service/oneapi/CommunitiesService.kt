/*
 * Declares the paged GET of a user's communities. It is tagged with the "community" cache group,
 * which the membership listing also uses.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface CommunitiesService {

    /**
     * types defaults to three community kinds in one comma-separated string, so a caller that
     * passes only userId and page asks for all three.
     */
    @GET(url = "/communities")
    @Cache(groupName = "community", forceRequest = true)
    fun getCommunities(@Query userId: Long,
                       @Query page: Int,
                       @Query types: String =
                            "publisher_community,school_community,district_community"
                              ): PageResult<Community>
}
