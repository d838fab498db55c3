/*
 * Builds a GET request for the question set of a quiz session, returning QuestionSet. The session
 * id is formatted into the path, so session abc gives quiz_sessions/abc/question_set.json.
 */
package com.edmodo.androidlibrary.network.get.snapshot.taker;

import com.edmodo.androidlibrary.datastructure.snapshot.QuestionSet;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

public class GetQuestionSetRequest extends SnapshotNetworkRequest<QuestionSet> {

    private static final String API_NAME = "quiz_sessions/%s/question_set.json";

    public GetQuestionSetRequest(NetworkCallback<QuestionSet> callback, String quizSessionId) {
        super(Method.GET, String.format(API_NAME, quizSessionId), callback);
    }
}
