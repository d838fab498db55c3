/*
 * Sends a PUT to users/{userId} that sets a new password and returns the updated user.
 */
package com.edmodo.app.model.network;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordRequest extends OneAPIRequest<User> {

    public ChangePasswordRequest(long userId, NetworkCallback<User> callback,
                                 String newPassword, String currentPassword) {
        super(Method.PUT, "users", constructBodyParams(userId, newPassword, currentPassword), callback);

        addSegment(userId);
    }

    private static Map<String, Object> constructBodyParams(long userId, String newPassword,
                                                           String currentPassword) {

        Map<String, Object> params = new HashMap<>();

        // The current password is sent only when the target is the signed-in user; for any other
        // user, only the new password goes out.
        if (Session.getCurrentUserId() == userId) {
            params.put("current_password", currentPassword);
        }
        params.put("password", newPassword);

        return params;
    }

}
