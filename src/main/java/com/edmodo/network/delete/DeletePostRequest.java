/*
 * Deletes a post through the messages endpoint by adding the long id as a path segment, so id 7
 * targets messages/7.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

import org.json.JSONObject;

public class DeletePostRequest extends OneAPIRequest<JSONObject> {

    private static final String API_NAME = "messages";

    public DeletePostRequest(long id, NetworkCallback<JSONObject> callback) {
        super(Method.DELETE, API_NAME, callback);
        addSegment(id);
    }

}
