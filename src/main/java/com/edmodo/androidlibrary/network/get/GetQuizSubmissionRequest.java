/*
 * Builds a GET for one quiz submission, with its id appended as a path segment
 * (quiz_submissions/<id>).
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetQuizSubmissionRequest extends OneAPIRequest<QuizSubmission> {

    private static final String API_NAME = "quiz_submissions";

    public GetQuizSubmissionRequest(long id, NetworkCallback<QuizSubmission> callback) {
        super(Method.GET, API_NAME, callback);
        addSegment(id);
    }
}
