/*
 * Fetches a single reply by its id from the same endpoint the list request uses. Here the id goes
 * into the path instead of a query parameter.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.stream.Reply;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetAssignmentSubmissionReplyRequest extends OneAPIRequest<Reply> {

    private static final String API_NAME = "assignment_submission_replies";

    public GetAssignmentSubmissionReplyRequest(
            long replyId,
            NetworkCallback<Reply> callback) {
        super(Method.GET, API_NAME, callback);
        this.addSegment(replyId);
    }
}
