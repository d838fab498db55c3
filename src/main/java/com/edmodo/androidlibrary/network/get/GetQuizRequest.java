/*
 * Builds GETs for one quiz, each formatting the id into "quizzes/<id>". The long overload goes
 * through %s, so 12 gives "quizzes/12".
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetQuizRequest extends OneAPIRequest<Quiz> {

    private static final String API_NAME = "quizzes/%1$s";

    public GetQuizRequest(String quizId, NetworkCallback<Quiz> callback) {
        super(Method.GET, String.format(API_NAME, quizId), callback);
    }

    /**
     * Same path as the string-id constructor, plus a child_id URL parameter.
     */
    public GetQuizRequest(final String quizId, final long childId, NetworkCallback<Quiz> callback) {
        super(Method.GET, String.format(API_NAME, quizId), callback);
        addUrlParam("child_id", childId);
    }

    public GetQuizRequest(long quizId, NetworkCallback<Quiz> callback) {
        super(Method.GET, String.format(API_NAME, quizId), callback);
    }
}
