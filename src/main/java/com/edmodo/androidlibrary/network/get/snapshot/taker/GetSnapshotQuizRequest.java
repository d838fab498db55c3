/*
 * Builds a GET request for one quiz, returning Quiz; the quiz id is formatted into the path, so
 * quiz 9 gives quizzes/9.json.
 */
package com.edmodo.androidlibrary.network.get.snapshot.taker;

import com.edmodo.androidlibrary.datastructure.snapshot.Quiz;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;

public class GetSnapshotQuizRequest extends SnapshotNetworkRequest<Quiz> {

    private static final String API_NAME = "quizzes/%s.json";

    public GetSnapshotQuizRequest(NetworkCallback<Quiz> callback, String quizId) {
        // A null id would be formatted as the text null in the path.
        super(Method.GET, String.format(API_NAME, quizId), callback);
    }
}
