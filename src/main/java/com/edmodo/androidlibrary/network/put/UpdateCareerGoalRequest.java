/*
 * Sends a PUT to the users resource that sets one user's career_id to the given value. The user id
 * is appended as the path segment after the base constructor has received the single-field body.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateCareerGoalRequest extends OneAPIRequest<User> {
    private static final String API_NAME = "users";
    private static final String CAREER_ID = "career_id";

    public UpdateCareerGoalRequest(long userId, long careerId,
            NetworkCallbackWithHeaders<User> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(careerId), callback);
        addSegment(userId);
    }

    private static Map<String, Object> constructBodyParams(long careerId) {
        Map<String, Object> params = new HashMap<>();
        params.put(CAREER_ID, careerId);
        return params;
    }
}
