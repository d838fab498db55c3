/*
 * Builds a GET request for one quiz submission, using its id as a path segment. The list request
 * uses the same quiz_submissions endpoint but filters with query parameters.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetQuizSubmissionRequest extends OneAPIRequest<QuizSubmission> {

	private static final String API_NAME = "quiz_submissions";
	
	public GetQuizSubmissionRequest(long submissionId, NetworkCallback<QuizSubmission> l) {
		super(Method.GET, API_NAME, l);
		addSegment(submissionId);
	}

}
