/*
 * Deletes one connection by sending DELETE to connections/<connectionId>; null is passed for both
 * arguments after the endpoint name, and the callback receives a JSONObject.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

import org.json.JSONObject;

public class DeleteConnectionRequest extends OneAPIRequest<JSONObject> {

    private static final String API_NAME = "connections";

    public DeleteConnectionRequest(String connectionId, NetworkCallback<JSONObject> callback) {
        super(Method.DELETE, API_NAME, null, null, callback);
        addSegment(connectionId);
    }

}
