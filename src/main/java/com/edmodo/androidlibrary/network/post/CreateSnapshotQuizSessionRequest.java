/*
 * Starts a session for an existing quiz by POSTing with no body map to a path that embeds the quiz
 * id, for example quizzes/7/quiz_sessions.json for id "7". The callback comes before the quiz id
 * in the constructor.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.snapshot.QuizSession;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

public class CreateSnapshotQuizSessionRequest extends SnapshotNetworkRequest<QuizSession> {

    private static final String API_NAME = "quizzes/%s/quiz_sessions.json";

    public CreateSnapshotQuizSessionRequest(NetworkCallback<QuizSession> callback, String quizId) {
        super(Method.POST, String.format(API_NAME, quizId), callback);
    }
}
