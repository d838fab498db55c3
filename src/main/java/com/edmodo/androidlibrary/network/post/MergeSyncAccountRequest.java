package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One API request to merge the existing sync account to the currently login account.
 */
public class MergeSyncAccountRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "users/sync_merge";

    /**
     * Creates a new instance of this class.
     *
     * @param syncAccountUsername Username of the sync account.
     * @param syncAccountPassword Password of the sync account.
     * @param callback Corresponding callback.
     */
    public MergeSyncAccountRequest(String syncAccountUsername,
            String syncAccountPassword,
            NetworkCallback<Void> callback) {
        // The credentials are those of the sync account being merged, not of the user who is
        // logged in; the current session's token is still sent with the request.
        super(Method.POST, API_NAME, constructBodyParams(syncAccountUsername, syncAccountPassword),
                callback);
    }

    /**
     * @param syncAccountUsername Username of the sync account.
     * @param syncAccountPassword Password of the sync account.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(String syncAccountUsername,
            String syncAccountPassword) {
        // Both keys are sent even when null; the body is a flat map with no wrapper object.
        Map<String, Object> params = new HashMap<>();
        params.put("username", syncAccountUsername);
        params.put("password", syncAccountPassword);
        return params;
    }
}
