/*
 * Sends a PUT on users with the user id added as a segment and a body holding only career_id, and
 * returns the updated User to a NetworkCallbackWithHeaders.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the career to the goal in an endpoint call
 */
public class UpdateCareerGoalRequest extends OneAPIRequest<User> {
    private static final String API_NAME = "users";
    private static final String CAREER_ID = "career_id";

    /**
     * Despite the m prefix these are plain parameters, not fields: mUserId becomes the segment and
     * mCareerId the career_id value.
     */
    public UpdateCareerGoalRequest(long mUserId, long mCareerId,
            NetworkCallbackWithHeaders<User> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(mCareerId), callback);
        addSegment(mUserId);
    }

    private static Map<String, Object> constructBodyParams(long careerId) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put(CAREER_ID, careerId);

        return bodyParams;
    }
}
