/*
 * Builds a PUT request to quiz_submissions with the submission id as a path segment, and a body
 * holding a single status field. The caller's integer status code is converted by
 * QuizSubmission.getStatusString before it goes into the body.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Update a {@link QuizSubmission} status.
 */
public class UpdateQuizSubmissionRequest
        extends OneAPIRequest<QuizSubmission> {

    private static final String API_NAME = "quiz_submissions";

    public UpdateQuizSubmissionRequest(long submissionId,
            int status, NetworkCallback<QuizSubmission> networkCallback) {
        // 2 = PUT
        super(Method.PUT, API_NAME,
                constructBodyParams(status), networkCallback);
        addSegment(submissionId);
    }

    private static Map<String, Object> constructBodyParams(
            int status) {
        Map<String, Object> params = new HashMap<>();
        // The conversion happens at construction, so the body stores whatever getStatusString
        // returns for that code.
        params.put("status", QuizSubmission.getStatusString(status));
        return params;
    }
}
