/*
 * Fetches one grade with a GET to the grades endpoint, with the grade ID appended as a path
 * segment rather than sent as a query parameter.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.grades.Grade;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetGradeRequest extends OneAPIRequest<Grade> {

    private static final String API_NAME = "grades";

    public GetGradeRequest(String gradeId, NetworkCallback<Grade> callback) {
        super(Method.GET, API_NAME, callback);
        addSegment(gradeId);
    }
}
