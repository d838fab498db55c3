/*
 * Declares two reads for a discover collection: the collection itself by ID, and a v3 page of its
 * resources typed as DiscoverHome.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover.DiscoverCollection
import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface DiscoverCollectionsService {

    @GET(url = "/discover_collections/{collectionId}")
    fun getDiscoverCollectionById(@Path collectionId: Long): DiscoverCollection

    /**
     * rowSize defaults to 6, the same default as the discover home request; a caller that wants a
     * different row size must pass it.
     */
    @GET(url = "/v3/discover_collections/{collectionId}/resources")
    fun getV3DiscoverCollectionPage(@Path collectionId: Long,
                                    @Query rowSize: Int = 6
                                   ): PageResult<DiscoverHome>

}
