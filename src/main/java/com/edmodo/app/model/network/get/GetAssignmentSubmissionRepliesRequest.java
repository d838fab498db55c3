/*
 * Builds a GET request that lists the replies on one user's submission for one assignment. Both
 * ids go in as URL parameters on assignment_submission_replies.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetAssignmentSubmissionRepliesRequest extends OneAPIRequest<List<Reply>> {

    private static final String API_NAME = "assignment_submission_replies";

    public GetAssignmentSubmissionRepliesRequest(
            NetworkCallback<List<Reply>> callback,
            long userId,
            long assignmentId) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("user_id", userId);
        addUrlParam("assignment_id", assignmentId);
        // Sort order is fixed to ascending, and no constructor lets a caller change it.
        addUrlParam("sort_direction", "ascending");
    }
}
