/*
 * Fetches all replies for one user's submission to one assignment by filtering the collection with
 * user_id and assignment_id query parameters, and parses them into a list of Reply.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.stream.RepliesParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

/**
 * Get all assignment submission replies for provided user_id and assignment_id
 */
public class GetAssignmentSubmissionRepliesRequest extends OneAPIRequest<List<Reply>> {

    private static final String API_NAME = "assignment_submission_replies";

    /**
     * Takes the callback first, then the user id, then the assignment id; swapping the two long
     * ids still compiles but queries the wrong pair.
     */
    public GetAssignmentSubmissionRepliesRequest(
            NetworkCallback<List<Reply>> networkCallback, long userId, long assignmentId) {
        super(Method.GET, API_NAME, new RepliesParser(), networkCallback);
        addUrlParam("user_id", userId);
        addUrlParam("assignment_id", assignmentId);
    }

}
