/*
 * Fetches one reply by id, added as a path segment so 55 targets assignment_submission_replies/55,
 * and ReplyParser turns it into a single Reply. It uses the same endpoint name as the list request
 * but adds no query filters.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.stream.ReplyParser;
import com.edmodo.network.OneAPIRequest;

/**
 * Request assignment submission reply provided id, mapping at GET /assignment_submission_replies/:id
 */
public class GetAssignmentSubmissionReplyRequest extends OneAPIRequest<Reply> {

    private static final String API_NAME = "assignment_submission_replies";

    public GetAssignmentSubmissionReplyRequest(long replyId, NetworkCallback<Reply> networkCallback) {
        super(Method.GET, API_NAME, new ReplyParser(), networkCallback);
        addSegment(replyId);
    }

}
