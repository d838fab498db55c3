/*
 * Builds a GET request for one quiz by id, parsed by QuizParser into a Quiz and delivered to the
 * callback.
 */
package com.edmodo.network.get.snapshot.taker;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.Quiz;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.QuizParser;

public class GetSnapshotQuizRequest extends SnapshotNetworkRequest<Quiz> {

    private static final String API_NAME = "quizzes/%s.json";

    public GetSnapshotQuizRequest(NetworkCallback<Quiz> callback,
            String snapshotQuizId) {
        // The id fills the one %s: "7" gives "quizzes/7.json".
        super(Method.GET, String.format(API_NAME, snapshotQuizId), new QuizParser(),
                callback);
    }
}
