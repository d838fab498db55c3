/*
 * Retrieves a single quiz submission by id under quiz_submissions. The id is a path segment, not a
 * query parameter, which sets this apart from the list request on the same API name.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.quiz.QuizSubmissionParser;
import com.edmodo.network.OneAPIRequest;

public class GetQuizSubmissionRequest extends OneAPIRequest<QuizSubmission> {

    private static final String API_NAME = "quiz_submissions";

    public GetQuizSubmissionRequest(long quizSubmissionId, NetworkCallback<QuizSubmission> callback){
        super(Method.GET, API_NAME, new QuizSubmissionParser(), callback);
        addSegment(quizSubmissionId);
    }
}
