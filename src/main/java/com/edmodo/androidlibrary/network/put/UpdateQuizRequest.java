/*
 * Builds a PUT request to "quizzes" that sets the reviewed flag of one quiz and returns the
 * updated Quiz through the callback. The body comes from a static helper ahead of the super call,
 * and the quiz id then goes to addSegment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateQuizRequest extends OneAPIRequest<Quiz> {

    private final static String API_NAME = "quizzes";

    public UpdateQuizRequest(long quizId, boolean reviewed, NetworkCallback<Quiz> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(reviewed), requestCallback);
        addSegment(quizId);
    }

    /**
     * The body holds a single "reviewed" boolean entry.
     */
    private static Map<String, Object> constructBodyParams(boolean reviewed) {
        Map<String, Object> params = new HashMap<>();
        params.put("reviewed", reviewed);
        return params;
    }
}
