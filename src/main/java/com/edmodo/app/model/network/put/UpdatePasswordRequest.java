/*
 * Sends a PUT to users that changes a user's password, with the user id as a segment. The short
 * constructor delegates with a null current password, so both paths build the body in
 * constructBodyParams, which adds the current password only when one is given.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "users";

    public UpdatePasswordRequest(long userId,
                                 String password,
                                 NetworkCallback<Void> callback) {
        this(userId, null, password, callback);
    }

    public UpdatePasswordRequest(long userId,
                                 String currentPassword,
                                 String password,
                                 NetworkCallback<Void> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(currentPassword, password), callback);

        addSegment(userId);
    }

    private static Map<String, Object> constructBodyParams(String currentPassword,
                                                           String password) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        // For example null or "" omits current_password while "old1" is sent; the new password is
        // put in every case, even when null.
        if (!Check.isNullOrEmpty(currentPassword)) {
            bodyRequestParams.put("current_password", currentPassword);
        }
        bodyRequestParams.put("password", password);
        return bodyRequestParams;
    }
}
