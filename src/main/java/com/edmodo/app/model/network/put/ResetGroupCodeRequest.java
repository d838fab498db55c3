/*
 * Sends a PUT on groups with the group id added as a segment and a body that sets code to null,
 * and returns the updated Group to a NetworkCallbackWithHeaders.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetGroupCodeRequest extends OneAPIRequest<Group> {

    private static final String API_NAME = "groups";
    private static final String CODE = "code";

    public ResetGroupCodeRequest(long groupId,
            NetworkCallbackWithHeaders<Group> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(), callback);
        addSegment(groupId);
    }

    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> bodyParams = new HashMap<>();

        // JSONObject.NULL is the org.json marker for JSON null. The map therefore really holds the
        // code key, with an explicit null value.
        bodyParams.put(CODE, JSONObject.NULL);

        return bodyParams;
    }

}
