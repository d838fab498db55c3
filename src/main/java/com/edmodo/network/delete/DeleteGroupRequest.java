/*
 * Deletes a group by its numeric id, which becomes the trailing path segment, so id 42 targets
 * groups/42; the reply is delivered as a JSONObject.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

import org.json.JSONObject;

/**
 * Request for deleting a group, mapping at DELETE /groups/:id
 */
public class DeleteGroupRequest extends OneAPIRequest<JSONObject> {
    private static final String API_NAME = "groups";

    public DeleteGroupRequest(long groupId, NetworkCallback<JSONObject> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);
        addSegment(groupId);
    }
}
