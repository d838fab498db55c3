/*
 * Tells the sync-merge account endpoint that the merge was skipped, by POSTing a fixed body with
 * skipped set to true.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * This account merge endpoint allows us to disable syncMerge.
 */
public class DisableSyncMergeRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "users/sync_merge";

    public DisableSyncMergeRequest(NetworkCallback<Void> callback) {
        super(Method.POST, API_NAME, constructBodyParams(), callback);
    }

    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> bodyParams = new HashMap<>();

        // The body never varies, so the constructor takes only the callback, and the reply type is
        // Void.
        bodyParams.put("skipped", true);

        return bodyParams;
    }
}
