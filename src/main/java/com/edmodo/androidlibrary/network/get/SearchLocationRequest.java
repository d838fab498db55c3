/*
 * Searches regional locations with a GET on regional_locations/search, passing the caller's text
 * as the query parameter. The response is parsed as one SimilarLocation object, not as a list.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.SimilarLocation;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Get multiple similar locations from a query.
 */

public class SearchLocationRequest extends OneAPIRequest<SimilarLocation> {
    private static final String API_NAME = "regional_locations/search";
    private static final String QUERY = "query";

    public SearchLocationRequest(String query, NetworkCallback<SimilarLocation> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam(QUERY, query);
    }
}
