/*
 * Fetches one quiz by id from the quizzes endpoint, with the id added as a path segment, and
 * parses it with a QuizParser constructed with a null argument.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.quiz.QuizParser;
import com.edmodo.network.OneAPIRequest;

public class GetQuizRequest extends OneAPIRequest<Quiz> {

    private static final String API_NAME = "quizzes";

    public GetQuizRequest(long quizId, NetworkCallback<Quiz> callback) {
        super(Method.GET, API_NAME, new QuizParser(null), callback);
        addSegment(quizId);
    }
}
