/*
 * Builds a GET search request whose response is parsed into a list of SearchResult. The
 * constructor first stores the SearchParameters and then copies its page, community ids, group
 * ids, result type, query and search type into URL parameters. All parameters are therefore set
 * once, when the request is created.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.datastructures.search.SearchParameters;
import com.edmodo.datastructures.search.SearchResult;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.search.SearchResultsParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.util.List;

public class SearchRequest extends OneAPIRequest<List<SearchResult>> {

    private static final String API_NAME = "search";

    private SearchParameters searchParameters;

    /**
     * Reads the stored searchParameters field, so it may only run after that field is assigned.
     */
    private void addRequestParameters() {
        addUrlParam("page", searchParameters.getPageNumber());
        addUrlParam("community_ids", searchParameters.getCommunityIds());
        addUrlParam("group_ids", searchParameters.getGroupIds());
        addUrlParam("result_types", searchParameters.getResultType());
        String searchQueryDec;
        try {
            // The query is URL-encoded as UTF-8 before it is added, so "a b" becomes "a+b". A null
            // query is sent as a single space, which keeps the query parameter present.
            searchQueryDec = searchParameters.getSearchQuery() != null ?
                    URLEncoder.encode(searchParameters.getSearchQuery(), "UTF-8") : " ";
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this checked exception is rethrown as an
            // unchecked one instead of being declared.
            throw new InvalidParameterException(SearchRequest.class.getSimpleName() + e);
        }
        addUrlParam("query", searchQueryDec);
        addUrlParam("type", searchParameters.getSearchType());
    }

    public SearchRequest(BaseNetworkCallback<List<SearchResult>> callback,
                         SearchParameters searchParameters) {

        super(Method.GET, API_NAME, new SearchResultsParser(), callback);

        this.searchParameters = searchParameters;

        // Must come after the assignment above; a null searchParameters fails here with a
        // NullPointerException.
        addRequestParameters();
    }

}
