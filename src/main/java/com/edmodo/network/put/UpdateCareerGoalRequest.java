/*
 * Sends a users request for one user, with userId added as a path segment, that sets career_id to
 * careerGoalId. The goal id is an int while the user id is a long, and UserParser turns the reply
 * into a User.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateCareerGoalRequest extends OneAPIRequest<User> {

    private static final String API_NAME = "users";

    private static final String CAREER_ID = "career_id";

    public UpdateCareerGoalRequest(long userId, int careerGoalId,
                                   BaseNetworkCallback<User> callback) {

        super(
                2,
                API_NAME,
                constructBodyParams(careerGoalId),
                new UserParser(),
                callback);

        // Added after super() so the user id follows the users name; only career_id is in the
        // body.
        addSegment(userId);
    }

    private static Map<String, Object> constructBodyParams(int careerGoalId) {
        Map<String, Object> bodyParams = new HashMap<>();

        // Stored as an Integer, so it is sent as a number and not as a string.
        bodyParams.put(CAREER_ID, careerGoalId);

        return bodyParams;
    }
}
