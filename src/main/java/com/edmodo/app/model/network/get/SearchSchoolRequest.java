/*
 * Searches schools with a free-text query, sent as the query parameter of a GET on schools, and
 * returns the list of matching schools.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.School;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class SearchSchoolRequest extends OneAPIRequest<List<School>> {
    private static final String API_NAME = "schools";

    private static final String KEY_QUERY = "query";

    public SearchSchoolRequest(String query, NetworkCallback<List<School>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam(KEY_QUERY, query);
    }
}
