/*
 * Sends a PUT to quizzes, with the quiz id as a segment, whose body holds just the reviewed flag,
 * and returns the updated Quiz.
 */
package com.edmodo.app.model.network.put;

import com.android.volley.Request;
import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Update a {@link Quiz}.
 */
public class UpdateQuizRequest extends OneAPIRequest<Quiz> {

    private static final String API_NAME = "quizzes";

    public UpdateQuizRequest(long id, boolean reviewed, NetworkCallback<Quiz> callback) {
        super(Request.Method.PUT, API_NAME, constructBodyParams(reviewed), callback);

        addSegment(id);
    }

    private static Map<String, Object> constructBodyParams(boolean reviewed) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        // Both true and false are sent, so the same request can set or clear the reviewed state.
        bodyRequestParams.put("reviewed", reviewed);
        return bodyRequestParams;
    }

}
