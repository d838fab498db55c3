/*
 * Builds a GET that fetches one assignment submission by appending its id as a path segment after
 * assignment_submissions, with no other parameters.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetAssignmentSubmissionRequest extends OneAPIRequest<AssignmentSubmission> {
	private static final String API_NAME = "assignment_submissions";

	public GetAssignmentSubmissionRequest(long id,
			NetworkCallback<AssignmentSubmission> callback) {
		super(Method.GET, API_NAME, callback);

		addSegment(id);
	}
}
