/*
 * Builds a PUT request to "users" that changes one user's password and has no typed result (Void).
 * The shorter constructor delegates with a null current password. The body builder then leaves
 * "current_password" out, so callers can send only the new password.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordRequest extends OneAPIRequest<Void> {

    private final static String API_NAME = "users";

    public UpdatePasswordRequest(long userId, String password, NetworkCallback<Void> requestCallback) {
        // Delegates with a null current password, so the body carries only "password".
        this(userId, null, password, requestCallback);
    }
    
    public UpdatePasswordRequest(long userId, String currentPassword, String password, 
            NetworkCallback<Void> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(currentPassword, password), 
                requestCallback);
        addSegment(userId);
    }

    private static Map<String, Object> constructBodyParams(String currentPassword, String password) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty current password is skipped rather than sent. For example, "" yields a
        // body that holds only the new password.
        if (!Check.isNullOrEmpty(currentPassword)) {
            params.put("current_password", currentPassword);
        }
        params.put("password", password);

        return params;
    }
}
