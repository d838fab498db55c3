/*
 * Builds a POST to connections whose body names only the other user, under user2_id; the current
 * user's id is not put in the body.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class AddConnectionRequest extends OneAPIRequest<Connection> {

    private static final String API_NAME = "connections";

    private static final String USER2_ID = "user2_id";

    public AddConnectionRequest(long userId,
            NetworkCallbackWithHeaders<Connection> callback) {
        super(Method.POST, API_NAME, constructBodyParams(userId), callback);
    }

    private static Map<String, Object> constructBodyParams(
            long userId) {
        Map<String, Object> bodyParams = new HashMap<>();
        // The id is autoboxed to a Long in the map, so it stays a number rather than a string.
        bodyParams.put(USER2_ID, userId);

        return bodyParams;
    }
}
