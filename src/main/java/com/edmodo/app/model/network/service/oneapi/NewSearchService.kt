package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.search.FilterResultPage
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.DateUtil
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query
import com.edmodo.network.http.QueryMap

/**
 * Search endpoints; the fixed options live in each URL and only the per-call values are passed as
 * query parameters.
 */
interface NewSearchService {

    /**
     * @param page use for fetching the desired result page
     * @param urlParam Use this param as additional info for keyword search
     */
    @GET(url = "/new_search?type=search&return_full_message=true&show_total_result_num=true&use_domain=false&determine_loc=false")
    fun getSearchResults(@Query page: Int,
                         @Query query: String,
                         @Query resultTypes: String,
                         @QueryMap urlParam: Map<String, Any>? = null,
                         @Query perPage: Int = 20): PageResult<SearchResult>

    /**
     *  configure this method to get the results and combined extra filter for each item
     */
    @GET(url = "/new_search?type=search&return_full_message=true&api_version=2.0")
    fun getSearchResultsAndFilter(
            @Query page: Int,
            @Query query: String,
            @Query resultTypes: String?,
            @QueryMap urlParam: Map<String, String>?): FilterResultPage

    /**
     * forceRequest skips cached results; the "stream_items" group ties these results to other
     * stream item caches. dateCreated defaults to last Saturday in UTC, evaluated on each call.
     */
    @Cache(forceRequest = true, groupName = "stream_items")
    @GET(url = "/new_search?type=search&return_full_message=true&result_types=note")
    fun getRecentHashtagResults(
            @Query page: Int,
            @Query hashTag: String,
            @Query dateCreated: String? = DateUtil.getLastSaturdayUTCFormattedString(),
            @Query perPage: Int = 5): PageResult<SearchResult>
}
