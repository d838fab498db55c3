/*
 * Sends a GET to the schools endpoint with the caller's text as the query URL parameter, and
 * SchoolsParser turns the response into a list of School.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.School;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.SchoolsParser;

import java.util.List;

public class SearchSchoolRequest extends OneAPIRequest<List<School>> {

    private static final String API_NAME = "schools";

    private static final String KEY_QUERY = "query";

    public SearchSchoolRequest(String query,
                               NetworkCallback<List<School>> callback) {

        super(Method.GET, API_NAME, new SchoolsParser(), callback);

        // The query is passed through as given, with no encoding or null check in this class.
        addUrlParam(KEY_QUERY, query);
    }

}
