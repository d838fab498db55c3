/*
 * Fetches one school by appending its int id as a path segment to schools. Unlike most requests
 * here, the callback comes before the id in the argument list.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.School;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.SchoolParser;

public class GetSchoolRequest extends OneAPIRequest<School> {
    private static final String API_NAME = "schools";

    public GetSchoolRequest(NetworkCallback<School> networkCallback, int schoolId) {
        super(Method.GET, API_NAME, new SchoolParser(), networkCallback);
        addSegment(schoolId);
    }
}
