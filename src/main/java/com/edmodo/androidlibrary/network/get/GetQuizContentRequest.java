/*
 * Builds a GET for one quiz's content, with the quiz id appended as a path segment
 * (quiz_contents/<quizId>).
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetQuizContentRequest extends OneAPIRequest<QuizContent> {

    private static final String API_NAME = "quiz_contents";

    public GetQuizContentRequest(long quizId, NetworkCallback<QuizContent> callback) {
        super(Method.GET, API_NAME, callback);
        addSegment(quizId);
    }
}
