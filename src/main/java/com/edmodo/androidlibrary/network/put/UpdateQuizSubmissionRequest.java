/*
 * Builds a PUT request to "quiz_submissions" that sets the status of one submission and returns a
 * QuizSubmission. The submission id goes to addSegment after the super call.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateQuizSubmissionRequest extends OneAPIRequest<QuizSubmission> {

    private final static String API_NAME = "quiz_submissions";

    public UpdateQuizSubmissionRequest(long submissionId, int status, NetworkCallback<QuizSubmission> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(status), requestCallback);
        addSegment(submissionId);
    }

    private static Map<String, Object> constructBodyParams(int status) {
        Map<String, Object> params = new HashMap<>();
        // QuizSubmission.getStatusString converts the integer status, so the body carries that
        // string and not the raw int.
        params.put("status", QuizSubmission.getStatusString(status));
        return params;
    }
}
