/*
 * Builds GET requests to the new_search endpoint whose result is a FilterResult. One constructor
 * turns a SearchParameters object, with any search filters it holds, into URL parameters and adds
 * api_version 2.0. The other builds a note search limited by page, a date from DateUtil and
 * optional hashtags.
 */
package com.edmodo.androidlibrary.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.datastructure.search.FilterResult;
import com.edmodo.androidlibrary.datastructure.search.SearchParameters;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.stream.SearchFilter;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;

import java.util.List;
import java.util.Map;

public class GetSearchResultsAndFilterRequest extends OneAPIRequest<FilterResult> {

    private static final String API_NAME = "new_search";

    public GetSearchResultsAndFilterRequest(NetworkCallbackWithHeaders<FilterResult> callback, SearchParameters searchParameters) {
        super(Method.GET, API_NAME, callback);

        // The filters' own parameters are added after the fixed ones inside addRequestParameters.
        addRequestParameters(searchParameters);
        addUrlParam("api_version", "2.0");
    }

    public GetSearchResultsAndFilterRequest(int pageNumber, List<String> tags, NetworkCallbackWithHeaders<FilterResult> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("type", "search");
        addUrlParam("result_types", "note");
        addUrlParam("page", pageNumber);
        // The date comes from DateUtil.getLastSaturdayUTCFormattedString(), so it moves as the
        // calendar moves.
        addUrlParam("date_created", DateUtil.getLastSaturdayUTCFormattedString());
        addUrlParam("return_full_message", true);

        if (tags != null && !tags.isEmpty()) {
            // Tags are sent as one comma-joined value; for example ["math", "art"] becomes
            // "math,art". Null or empty lists send no hash_tag at all.
            addUrlParam("hash_tag", TextUtils.join(",", tags));
        }
    }

    private void addRequestParameters(SearchParameters parameters) {
        String query = parameters.getSearchQuery();
        // A null or empty query is sent as a single space, so the query parameter is always
        // present.
        addUrlParam("query", Check.isNullOrEmpty(query) ? " " : query);
        addUrlParam("type", parameters.getSearchType());
        addUrlParam("result_types", parameters.getResultType());
        addUrlParam("page", parameters.getPageNumber());
        addUrlParam("return_full_message", true);

        if (parameters.getSearchFilter() != null){
            for(SearchFilter filter : parameters.getSearchFilter()){
                // Null filters, and filters with no parameter map, are skipped. Every entry of
                // each remaining map becomes its own URL parameter.
                if(filter != null && filter.getSearchUrlParam() != null){
                    for(Map.Entry<String,String> entry : filter.getSearchUrlParam().entrySet()){
                        addUrlParam(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }
}
