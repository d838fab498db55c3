/*
 * Adapts search parameters and filters into the query arguments of NewSearchService. A null or
 * blank query is replaced by a single space, and the url-param entries of all filters are
 * flattened into one map.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.search.FilterResultPage
import com.edmodo.app.model.datastructure.search.SearchParameters
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.search.data.SearchFilter

/**
 * Runs a search built from the given parameters; returns null when there are no parameters.
 */
fun NewSearchService.getSearchResultsAndFilter(parameters: SearchParameters?): FilterResultPage? {
    return parameters?.let {
        getSearchResultsAndFilter(
                it.pageNumber,
                it.searchQuery.let {
                    // A null, empty or whitespace-only query becomes " "; "math" passes through
                    // unchanged.
                    searchQuery ->
                    if (searchQuery.isNullOrBlank()) {
                        " "
                    } else searchQuery
                },
                it.resultType,
                it.searchFilter?.mapNotNull {
                    // Null filters and filters without searchUrlParam are skipped. When two
                    // filters share a key, associateBy keeps the later value, so grade=5 followed
                    // by grade=6 sends grade=6.
                    filter ->
                    filter?.searchUrlParam?.entries
                }?.flatten()?.associateBy({ it.key }, { it.value }))
    }
}

fun NewSearchService.getSearchResults(
        searchQuery: String?,
        resultTypes: String,
        searchFilter: List<SearchFilter>?, page: Int): PageResult<SearchResult> =
        getSearchResults(
                page, searchQuery.let {
            if (searchQuery.isNullOrBlank()) {
                " "
            } else searchQuery
        }, resultTypes, searchFilter?.mapNotNull {
            // A null searchFilter passes a null map, and the service default of 20 per page
            // applies.
            filter -> filter?.searchUrlParam?.entries
        }?.flatten()?.associateBy({ it.key }, { it.value }))
