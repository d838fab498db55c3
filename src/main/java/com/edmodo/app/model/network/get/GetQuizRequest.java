/*
 * Builds a GET for one quiz by formatting its id into the quizzes path, by string or long id. One
 * variant adds a child_id query parameter.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetQuizRequest extends OneAPIRequest<Quiz> {
    private static final String API_NAME = "quizzes/%1$s";

    public GetQuizRequest(final String quizId, final NetworkCallback<Quiz> callback) {
        super(Method.GET, String.format(API_NAME, quizId), callback);
    }

    public GetQuizRequest(final String quizId, final long childId, final NetworkCallback<Quiz> callback) {
        super(Method.GET, String.format(API_NAME, quizId), callback);
        // The child id goes in the query, not the path.
        addUrlParam("child_id", childId);
    }

    /**
     * A long id is formatted as decimal text, so 42 gives quizzes/42.
     */
    public GetQuizRequest(final long quizId, final NetworkCallback<Quiz> callback) {
        super(Method.GET, String.format(API_NAME, quizId), callback);
    }
}
