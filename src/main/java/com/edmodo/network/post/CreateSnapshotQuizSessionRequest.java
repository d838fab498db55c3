/*
 * Creates a session for an existing quiz: the quiz id is formatted into the path, so "abc" gives
 * quizzes/abc/quiz_sessions.json, no body map is passed, and QuizSessionParser turns the response
 * into the QuizSession for the callback.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.QuizSession;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.QuizSessionParser;

public class CreateSnapshotQuizSessionRequest extends SnapshotNetworkRequest<QuizSession> {

    private static final String API_NAME = "quizzes/%s/quiz_sessions.json";

    public CreateSnapshotQuizSessionRequest(NetworkCallback<QuizSession> callback, String quizId) {
        super(
            1,
            String.format(API_NAME, quizId),
            new QuizSessionParser(),
            callback
        );
    }

}
