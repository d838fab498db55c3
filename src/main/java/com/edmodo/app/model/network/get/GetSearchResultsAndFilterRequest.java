/*
 * Builds GET requests to the new_search endpoint and parses the response into a FilterResult. One
 * constructor copies a SearchParameters object into URL parameters and adds api_version 2.0. The
 * other builds a fixed note search for one page, limited by a date from DateUtil and optionally by
 * hash tags.
 */
package com.edmodo.app.model.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.datastructure.search.FilterResult;
import com.edmodo.app.model.datastructure.search.SearchParameters;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.page.search.data.SearchFilter;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;

import java.util.List;
import java.util.Map;

public class GetSearchResultsAndFilterRequest extends OneAPIRequest<FilterResult> {

    private static final String API_NAME = "new_search";

    public GetSearchResultsAndFilterRequest(NetworkCallbackWithHeaders<FilterResult> l,
            SearchParameters parameters) {
        super(Method.GET, API_NAME, l);
        addRequestParameters(parameters);
        // Added only in the SearchParameters form; the hash-tag form sends no api_version.
        addUrlParam("api_version", "2.0");
    }

    public GetSearchResultsAndFilterRequest(int pageNum, List<String> hashTags,
            NetworkCallbackWithHeaders<FilterResult> l) {
        super(Method.GET, API_NAME, l);

        addUrlParam("type", "search");
        addUrlParam("result_types", "note");

        addUrlParam("page", pageNum);
        // Results are limited by the date from DateUtil.getLastSaturdayUTCFormattedString, and
        // full message bodies are requested.
        addUrlParam("date_created", DateUtil.getLastSaturdayUTCFormattedString());
        addUrlParam("return_full_message", true);

        if (hashTags != null && !hashTags.isEmpty()) {
            // Tags are comma-joined into one value, so ["math", "art"] becomes "math,art". A null
            // or empty list leaves hash_tag out.
            addUrlParam("hash_tag", TextUtils.join(",", hashTags));
        }
    }

    private void addRequestParameters(SearchParameters parameters) {
        String searchQuery = parameters.getSearchQuery();
        // A null or empty query is sent as a single space rather than left out, so the query
        // parameter is always present.
        addUrlParam("query", Check.isNullOrEmpty(searchQuery) ? " " :
                searchQuery);
        addUrlParam("type", parameters.getSearchType());
        addUrlParam("result_types", parameters.getResultType());
        addUrlParam("page", parameters.getPageNumber());
        addUrlParam("return_full_message", true);

        if (parameters.getSearchFilter() != null) {
            // Filter entries are added last. Null filters and filters without a parameter map are
            // skipped, and each remaining entry becomes its own URL parameter.
            for (SearchFilter filter : parameters.getSearchFilter()) {
                if (filter != null && filter.getSearchUrlParam() != null) {
                    for (Map.Entry<String,String> next : filter.getSearchUrlParam()
                            .entrySet()) {
                        addUrlParam(next.getKey(), next.getValue());
                    }
                }
            }
        }

    }

}
