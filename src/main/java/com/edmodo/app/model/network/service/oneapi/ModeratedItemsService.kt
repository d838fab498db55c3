package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

/**
 * The item_types are fixed in the URL, so messages, replies and sub-replies all come back in one
 * list.
 */
interface ModeratedItemsService {

    /**
     * @param page The current page
     * @param groupId The group id
     * @param maxId The message id used for paging.
     * @param perPage The number of items to fetch.
     */
    @GET(url = "/moderated_items?item_types=message,reply,sub_reply")
    fun getModeratedItems(@Query page: Int? = null,
                          @Query groupId: Long,
                          @Query maxId: Long? = null,
                          @Query perPage: Int = 20): PageResult<ModeratedPosts>
}
