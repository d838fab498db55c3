/*
 * Fetches one assignment submission by id. The id is appended as a path segment after
 * assignment_submissions, and the parsed AssignmentSubmission is handed to the callback.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetAssignmentSubmissionRequest extends OneAPIRequest<AssignmentSubmission> {

    private static final String API_NAME = "assignment_submissions";

    public GetAssignmentSubmissionRequest(
            long submissionId,
            NetworkCallback<AssignmentSubmission> callback) {
        super(Method.GET, API_NAME, callback);
        this.addSegment(submissionId);
    }
}
