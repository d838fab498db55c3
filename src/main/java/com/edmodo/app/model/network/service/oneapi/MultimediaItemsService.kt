/*
 * Fetches one page of multimedia items in a category.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface MultimediaItemsService {

    /**
     * Without explicit values the request asks for gif items, 20 per page; page and categoryId
     * have no default.
     */
    @GET(url = "/multimedia_items")
    fun getMultiMediaPage(@Query page: Int,
                          @Query categoryId: Long,
                          @Query type: String = "gif",
                          @Query perPage: Int = 20): PageResult<MultiMedia>

}
