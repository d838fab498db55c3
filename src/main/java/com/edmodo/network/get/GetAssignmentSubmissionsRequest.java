/*
 * Builds GET requests that list assignment submissions, parsed into a list by
 * AssignmentSubmissionsParser. Both constructors send the assignment ID and latest=true. Only the
 * first also filters by the submitting user.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.stream.AssignmentSubmissionsParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetAssignmentSubmissionsRequest extends OneAPIRequest<List<AssignmentSubmission>> {

    private static final String API_NAME = "assignment_submissions";

    /**
     * The user ID goes out as creator_id, so results are limited to both that creator and that
     * assignment.
     */
    public GetAssignmentSubmissionsRequest(NetworkCallback<List<AssignmentSubmission>> callback,
                                           long userId, long assignmentId) {
        super(Method.GET, API_NAME, new AssignmentSubmissionsParser(), callback);

        addUrlParam("creator_id", userId);

        addUrlParam("assignment_id", assignmentId);

        // Always set latest to true.
        addUrlParam("latest", "true");
    }

    /**
     * Sends no creator_id, so only assignment_id and the latest flag constrain the query.
     */
    public GetAssignmentSubmissionsRequest(NetworkCallback<List<AssignmentSubmission>> callback,
                                           long assignmentId) {
        super(Method.GET, API_NAME, new AssignmentSubmissionsParser(), callback);

        addUrlParam("assignment_id", assignmentId);

        // Always set latest to true.
        addUrlParam("latest", "true");
    }
}
