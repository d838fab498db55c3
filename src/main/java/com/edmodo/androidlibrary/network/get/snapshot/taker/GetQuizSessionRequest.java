/*
 * Builds a GET request for the session of one quiz, returning QuizSession; the quiz id is
 * formatted into the path, so quiz 9 gives quizzes/9/quiz_session.json.
 */
package com.edmodo.androidlibrary.network.get.snapshot.taker;

import com.edmodo.androidlibrary.datastructure.snapshot.QuizSession;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

public class GetQuizSessionRequest extends SnapshotNetworkRequest<QuizSession> {

    private static final String API_NAME = "quizzes/%s/quiz_session.json";

    public GetQuizSessionRequest(NetworkCallback<QuizSession> callback, String quizId) {
        // A null id would be formatted as the text null in the path.
        super(Method.GET, String.format(API_NAME, quizId), callback);
    }
}
