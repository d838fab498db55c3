/*
 * Searches regional locations with a free-text query sent as the query parameter. The result is a
 * single SimilarLocation rather than a list.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.SimilarLocation;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class SearchLocationRequest extends OneAPIRequest<SimilarLocation> {
    private static final String API_NAME = "regional_locations/search";

    private static final String QUERY = "query";

    public SearchLocationRequest(String query,
                                 NetworkCallback<SimilarLocation> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam(QUERY, query);
    }
}
