/*
 * Sends a PUT to users/{userUid} with the new password in the body. The current password is
 * included only when the target user is the logged-in user.
 */
package com.edmodo.androidlibrary.network;

import androidx.annotation.NonNull;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordRequest extends OneAPIRequest<User> {

    public ChangePasswordRequest(final long userUid, final NetworkCallback<User> networkCallback,
            final String password, final String currentPassword) {
        super(Method.PUT, "users", constructBodyParams(userUid, password, currentPassword), networkCallback);
        addSegment(userUid);
    }

    @NonNull
    private static Map<String, Object> constructBodyParams(final long userUid, final String password,
            final String currentPassword) {
        final Map<String, Object> params = new HashMap<>();

        // Example: if the session user is 42 and userUid is 42, both fields are sent; for userUid
        // 7, only password is sent.
        if (Session.getCurrentUserId() == userUid) {
            params.put("current_password", currentPassword);
        }

        params.put("password", password);
        return params;
    }

}
