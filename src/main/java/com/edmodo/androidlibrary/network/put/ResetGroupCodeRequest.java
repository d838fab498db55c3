/*
 * Sends a PUT to the groups resource for one group, with a body whose only field, code, is JSON
 * null.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetGroupCodeRequest extends OneAPIRequest<Group> {
    private static final String API_NAME = "groups";
    private static final String CODE = "code";

    public ResetGroupCodeRequest(long groupId, NetworkCallbackWithHeaders<Group> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(), callback);
        addSegment(groupId);
    }

    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> params = new HashMap<>();
        // JSONObject.NULL is the org.json marker for an explicit null value. A plain Java null
        // passed to JSONObject.put would remove the key instead.
        params.put(CODE, JSONObject.NULL);
        return params;
    }
}
