/*
 * Builds a GET that fetches a single reply by appending its id as a path segment after
 * assignment_submission_replies. This is the same API that the list request queries with
 * parameters.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetAssignmentSubmissionReplyRequest extends OneAPIRequest<Reply> {
	private static final String API_NAME = "assignment_submission_replies";

	public GetAssignmentSubmissionReplyRequest(long replyId, NetworkCallback<Reply> callback) {
		super(Method.GET, API_NAME, callback);

		addSegment(replyId);
	}
}
