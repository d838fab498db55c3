/*
 * Sends a groups request for one group, with groupId added as a path segment, whose only body
 * field is code set to JSONObject.NULL. GroupParser parses the reply as a Group, which is how the
 * caller receives the group's resulting code.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.GroupParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetGroupCodeRequest extends OneAPIRequest<Group> {

    private static final String API_NAME = "groups";
    private static final String CODE = "code";

    public ResetGroupCodeRequest(long groupId, BaseNetworkCallback<Group> callback) {

        super(
                2,
                API_NAME,
                constructBodyParams(),
                new GroupParser(),
                callback);

        addSegment(groupId);
    }

    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> bodyParams = new HashMap<>();

        // JSONObject.NULL stands for an explicit JSON null, so code is sent with a null value
        // instead of being left out of the body.
        bodyParams.put(CODE, JSONObject.NULL);

        return bodyParams;
    }
}
