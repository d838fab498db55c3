/*
 * Requests a connection with another user by POSTing to connections, with that user's id as the
 * only body field, user2_id. The callback is a NetworkCallbackWithHeaders rather than a plain
 * NetworkCallback.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class AddConnectionRequest extends OneAPIRequest<Connection> {
    private static final String API_NAME = "connections";
    private static final String USER2_ID = "user2_id";

    public AddConnectionRequest(long userId, NetworkCallbackWithHeaders<Connection> callback) {
        super(Method.POST, API_NAME, constructBodyParams(userId), callback);
    }

    private static Map<String, Object> constructBodyParams(long userId) {
        Map<String, Object> body = new HashMap<>();
        body.put(USER2_ID, userId);
        return body;
    }
}
