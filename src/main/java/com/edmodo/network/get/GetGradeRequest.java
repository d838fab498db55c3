package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.grades.GradeParser;
import com.edmodo.network.OneAPIRequest;

/**
 * Builds a GET request for one grade, with the ID appended as a path segment and the reply parsed
 * into a Grade.
 */
public class GetGradeRequest extends OneAPIRequest<Grade> {

    private static final String API_NAME = "grades";

    public GetGradeRequest(String gradeId, NetworkCallback<Grade> callback) {
        super(Method.GET, API_NAME, new GradeParser(), callback);

        // The ID is a String and goes into the path as given.
        addSegment(gradeId);
    }
}
