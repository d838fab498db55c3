/*
 * Merges a sync account by posting its username and password to users/sync_merge, the same path
 * DisableSyncMergeRequest uses with skipped=true; no parser is passed, and the callback carries no
 * result.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class MergeSyncAccountRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "users/sync_merge";

    public MergeSyncAccountRequest(String username, String password, NetworkCallback<Void> callback) {
        super(Method.POST, API_NAME, constructBodyParams(username, password), null, callback);
    }

    private static Map<String, Object> constructBodyParams(String username, String password) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("username", username);
        bodyParams.put("password", password);
        return bodyParams;
    }
}
