/*
 * Queries assignment_submissions for one assignment_id and lets CheckAssignmentSubmittedParser
 * reduce the reply to a single Boolean for the callback.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.CheckAssignmentSubmittedParser;

/**
 * Request which checks whether the given assignment already has a submission or not
 */
public class CheckAssignmentSubmittedRequest extends OneAPIRequest<Boolean> {
    private static final String KEY_ASSIGNMENT_ID = "assignment_id";
    private static final String API_NAME = "assignment_submissions";

    public CheckAssignmentSubmittedRequest(int assignmentId,
                                           NetworkCallback<Boolean> networkCallback) {
        super(Method.GET, API_NAME, new CheckAssignmentSubmittedParser(), networkCallback);
        // The int id is sent as a query filter rather than a path segment, so the endpoint is
        // queried as a collection.
        addUrlParam(KEY_ASSIGNMENT_ID, assignmentId);
    }
}
