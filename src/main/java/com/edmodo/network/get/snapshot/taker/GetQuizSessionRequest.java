/*
 * Builds a GET request for the quiz session of one quiz, parsed by QuizSessionParser and delivered
 * to the callback.
 */
package com.edmodo.network.get.snapshot.taker;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.QuizSession;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.QuizSessionParser;

public class GetQuizSessionRequest extends SnapshotNetworkRequest<QuizSession> {

    private static final String API_NAME = "quizzes/%s/quiz_session.json";

    public GetQuizSessionRequest(NetworkCallback<QuizSession> callback,
            String quizId) {
        // The quiz id fills the one %s: "7" gives "quizzes/7/quiz_session.json".
        super(Method.GET, String.format(API_NAME, quizId),
                new QuizSessionParser(), callback);
    }
}
