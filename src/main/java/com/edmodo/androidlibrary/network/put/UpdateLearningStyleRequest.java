/*
 * Sends a PUT to the users resource that sets one user's learning_style_id. That field is the only
 * one in the body, and the user id is added as a path segment after the base constructor.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateLearningStyleRequest extends OneAPIRequest<User> {
    private static final String API_NAME = "users";
    private static final String LEARNING_STYLE_ID = "learning_style_id";

    public UpdateLearningStyleRequest(long userId, long learningStyleId,
            NetworkCallbackWithHeaders<User> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(learningStyleId), callback);
        addSegment(userId);
    }

    private static Map<String, Object> constructBodyParams(long learningStyleId) {
        Map<String, Object> params = new HashMap<>();
        // No range check is done, so zero or negative ids are sent as given.
        params.put(LEARNING_STYLE_ID, learningStyleId);
        return params;
    }

}
