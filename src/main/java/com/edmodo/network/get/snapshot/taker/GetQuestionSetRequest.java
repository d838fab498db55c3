/*
 * Builds a GET request for one quiz session's question set, parsed by QuestionSetParser and
 * delivered to the callback.
 */
package com.edmodo.network.get.snapshot.taker;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.QuestionSet;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.QuestionSetParser;

public class GetQuestionSetRequest extends SnapshotNetworkRequest<QuestionSet> {

    private static final String API_NAME = "quiz_sessions/%s/question_set.json";

    public GetQuestionSetRequest(NetworkCallback<QuestionSet> callback,
            String quizSessionId) {
        // The id fills the one %s: "42" gives "quiz_sessions/42/question_set.json".
        super(Method.GET, String.format(API_NAME, quizSessionId),
                new QuestionSetParser(), callback);
    }
}
