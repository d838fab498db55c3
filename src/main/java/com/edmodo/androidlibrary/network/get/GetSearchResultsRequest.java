/*
 * Builds GET requests to the new_search endpoint that return a list of SearchResult. One form
 * takes a SearchParameters object and adds fixed paging and display flags plus each filter's
 * parameters. The other builds a note search by page, a DateUtil date and optional hashtags.
 */
package com.edmodo.androidlibrary.network.get;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.search.SearchParameters;
import com.edmodo.androidlibrary.datastructure.search.SearchResult;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.stream.SearchFilter;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;

import java.util.List;
import java.util.Map;

public class GetSearchResultsRequest extends OneAPIRequest<List<SearchResult>>{

    private final static String API_NAME = "new_search";

    public GetSearchResultsRequest(NetworkCallbackWithHeaders<List<SearchResult>> callback, SearchParameters searchParameters) {
        super(Method.GET, API_NAME, callback);
        // Unlike the filter variant, no api_version parameter is added here.
        addRequestParameters(searchParameters);
    }

    public GetSearchResultsRequest(int pageNumber, List<String> tags, NetworkCallbackWithHeaders<List<SearchResult>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("type", "search");
        addUrlParam("result_types", "note");
        addUrlParam("page", pageNumber);
        // The date is recomputed by DateUtil each time a request is built.
        addUrlParam("date_created", DateUtil.getLastSaturdayUTCFormattedString());
        addUrlParam("return_full_message", true);

        if (tags != null && !tags.isEmpty()) {
            // Tags are joined with commas into one value; null or empty lists omit the parameter.
            addUrlParam("hash_tag", TextUtils.join(",", tags));
        }
    }

    private void addRequestParameters(SearchParameters parameters) {
        String query = parameters.getSearchQuery();
        // An empty or null query is replaced by a single space, so the parameter is never blank.
        addUrlParam("query", Check.isNullOrEmpty(query) ? " " : query);
        addUrlParam("type", parameters.getSearchType());
        addUrlParam("result_types", parameters.getResultType());
        addUrlParam("page", parameters.getPageNumber());
        // The page size is fixed at 20 here; it does not come from the parameters object.
        addUrlParam("per_page", 20);
        addUrlParam("return_full_message", true);
        addUrlParam("show_total_result_num", true);
        addUrlParam("use_domain", false);
        addUrlParam("determine_loc", false);

        if (parameters.getSearchFilter() != null){
            for(SearchFilter filter : parameters.getSearchFilter()){
                // Null filters and filters without a parameter map are ignored. Every other filter
                // contributes all of its key/value pairs.
                if(filter != null && filter.getSearchUrlParam() != null){
                    for(Map.Entry<String,String> entry : filter.getSearchUrlParam().entrySet()){
                        addUrlParam(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }

}
