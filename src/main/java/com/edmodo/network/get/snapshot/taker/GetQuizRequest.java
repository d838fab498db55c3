/*
 * Builds a GET request for a single quiz, parsed by QuizParser into a Quiz.
 */
package com.edmodo.network.get.snapshot.taker;

import com.edmodo.datastructures.snapshot.Quiz;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.QuizParser;

public class GetQuizRequest extends SnapshotNetworkRequest<Quiz> {

    private final static String API_NAME = "quizzes/%s.json";

    public GetQuizRequest(NetworkCallback<Quiz> networkCallback, String quizId) {
        // The quiz id is substituted into the path template, so an id of "42" requests
        // "quizzes/42.json".
        super(Method.GET, String.format(API_NAME, quizId), new QuizParser(), networkCallback);
    }
}
