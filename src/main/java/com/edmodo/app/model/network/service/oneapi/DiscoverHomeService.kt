/*
 * Declares the discover home GET with cache forceRequest set; the extension in
 * DiscoverHomeServiceKt works out rowSize and the private flag from a content type and then calls
 * it.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface DiscoverHomeService {

    /**
     * private is a Kotlin keyword, so the name is backquoted; it, subjectId and gradeId are
     * nullable but have no default, so every call must pass them, even as null.
     */
    @GET(url = "/discover_home")
    @Cache(forceRequest = true)
    fun getDiscoverHomeData(@Query rowSize: Int = 6,
                            @Query `private`: Int?,
                            @Query subjectId: String?,
                            @Query gradeId: String?
                           ): PageResult<DiscoverHome>
}
