/*
 * Builds a GET request for one assignment submission, whose response AssignmentSubmissionParser
 * turns into an AssignmentSubmission.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.stream.AssignmentSubmissionParser;
import com.edmodo.network.OneAPIRequest;

public class GetAssignmentSubmissionRequest extends OneAPIRequest<AssignmentSubmission> {

    private static final String API_NAME = "assignment_submissions";

    public GetAssignmentSubmissionRequest(long assignmentSubmissionId,
                                          NetworkCallback<AssignmentSubmission> callback) {
        super(Method.GET, API_NAME, new AssignmentSubmissionParser(), callback);

        // The submission ID follows the endpoint name as a path segment, so the request names one
        // submission rather than the whole collection.
        addSegment(assignmentSubmissionId);
    }
}
