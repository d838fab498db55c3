/*
 * Fetches one grade with a GET to "grades/<gradeId>", appending the id as a path segment with no
 * query parameters.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetGradeRequest extends OneAPIRequest<Grade> {

    private static final String API_NAME = "grades";

    public GetGradeRequest(String gradeId, NetworkCallback<Grade> listener) {
        super(Method.GET, API_NAME, listener);
        addSegment(gradeId);
    }
}
