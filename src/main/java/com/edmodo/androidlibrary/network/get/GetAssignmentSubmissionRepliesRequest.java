/*
 * Builds a GET to assignment_submission_replies for the replies on one user's submission to one
 * assignment, always sorted ascending.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetAssignmentSubmissionRepliesRequest extends OneAPIRequest<List<Reply>> {
	private static final String API_NAME = "assignment_submission_replies";

	/**
	 * The callback comes first here, unlike the id-first order of the sibling requests.
	 */
	public GetAssignmentSubmissionRepliesRequest(NetworkCallback<List<Reply>> callback,
			long userId,
			long asgmtId) {
		super(Method.GET, API_NAME, callback);

		addUrlParam("user_id", userId);
		addUrlParam("assignment_id", asgmtId);
		addUrlParam("sort_direction", "ascending");
	}
}
