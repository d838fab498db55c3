/*
 * Fetches a single quiz content record by appending its numeric id as a path segment after
 * quiz_contents, then hands the QuizContentParser result to the callback.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.quiz.QuizContentParser;
import com.edmodo.network.OneAPIRequest;

public class GetQuizContentRequest extends OneAPIRequest<QuizContent> {

    private static final String API_NAME = "quiz_contents";

    public GetQuizContentRequest(long quizContentId, NetworkCallback<QuizContent> callback) {
        super(Method.GET, API_NAME, new QuizContentParser(), callback);
        addSegment(quizContentId);
    }
}
