/*
 * Builds a GET that fetches one school by id and delivers a School to the callback.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.School;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetSchoolRequest extends OneAPIRequest<School> {

    private static final String API_NAME = "schools";

    public GetSchoolRequest(NetworkCallback<School> callback, int schoolId) {
        super(Method.GET, API_NAME, callback);

        // The id goes into the path as a segment, not into the query string.
        addSegment(schoolId);
    }
}
