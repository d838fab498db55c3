/*
 * Posts skipped=true to the same users/sync_merge endpoint that MergeSyncAccountRequest posts
 * credentials to; no parser is given, so the callback is typed to carry no result.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class DisableSyncMergeRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "users/sync_merge";

    public DisableSyncMergeRequest(NetworkCallback callback) {
        super(Method.POST, API_NAME, constructBodyParams(), null, callback);
    }

    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("skipped", true);
        return bodyParams;
    }
}
