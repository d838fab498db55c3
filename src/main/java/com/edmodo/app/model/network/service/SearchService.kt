/*
 * Runs paged searches whose fixed flags sit in the URL's query string, with page, terms and page
 * size added per call. One method searches general results and the other recent notes for a
 * hashtag.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.DateUtil
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface SearchService {

    @GET(url = "/new_search?type=search&return_full_message=true&show_total_result_num=true&use_domain=false&determine_loc=false")
    fun getSearchResults(@Query page: Int,
                         @Query query: String,
                         @Query resultTypes: String,
                         @Query perPage: Int = 5): PageResult<SearchResult>

    @GET(url = "/new_search?type=search&return_full_message=true&result_types=note")
    @Cache(groupName = "stream_items", forceRequest = true)
    fun getRecentHashtagResults(@Query page: Int,
                                @Query hashTag: String,
                                @Query dateCreated: String? = DateUtil.getLastSaturdayUTCFormattedString(),
                                @Query perPage: Int = 5): PageResult<SearchResult>
}
