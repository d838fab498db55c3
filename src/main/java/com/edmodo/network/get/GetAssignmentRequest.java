/*
 * Fetches one assignment by id and parses the reply with an AssignmentParser constructed with
 * null.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.assignments.AssignmentParser;
import com.edmodo.network.OneAPIRequest;

/**
 * Request detail of assignment data, mapping at GET /assignments/:id
 */
public class GetAssignmentRequest extends OneAPIRequest<Assignment> {

    private static final String API_NAME = "assignments";

    public GetAssignmentRequest(NetworkCallback<Assignment> networkCallback, long assignmentId) {
        super(Method.GET, API_NAME, new AssignmentParser(null), networkCallback);
        // The id is turned into a string before being added, so 123 targets assignments/123.
        addSegment(String.valueOf(assignmentId));
    }
}
