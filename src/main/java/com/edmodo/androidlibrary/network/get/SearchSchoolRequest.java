/*
 * Searches schools with a GET on schools, using the caller's text as the query parameter. Matches
 * come back as a list of School objects.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.School;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class SearchSchoolRequest extends OneAPIRequest<List<School>> {
    private static final String API_NAME = "schools";
    private static final String KEY_QUERY = "query";

    public SearchSchoolRequest(String query, NetworkCallback<List<School>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam(KEY_QUERY, query);
    }
}
