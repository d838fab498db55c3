/*
 * Declares the recipient endpoints: a paged, optionally filtered recipient search and a compact
 * listing for one required type, returned as nested string lists.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface RecipientsService {

    /**
     * Every filter defaults to null, and page starts at 1 unless given.
     */
    @GET(url = "/recipients")
    fun getRecipients(
        @Query query: String? = null,
        @Query type: String? = null,
        @Query skipCache: Boolean? = null,
        @Query recipientId: Long? = null,
        @Query page: Int = 1
    ): PageResult<BaseRecipient>

    @GET(url = "/recipients.compact_json")
    fun getCompactRecipients(
        @Query type: String
    ): List<List<String>>
}
