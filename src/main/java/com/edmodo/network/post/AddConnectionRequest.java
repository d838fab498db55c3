/*
 * Builds a POST to "connections" that asks for a connection with the user given by user2Id, and
 * parses the reply with ConnectionParser.
 */
package com.edmodo.network.post;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.datastructure.profile.ConnectionParser;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class AddConnectionRequest extends OneAPIRequest<Connection> {

    private static final String API_NAME = "connections";
    private static final String USER2_ID = "user2_id";

    public AddConnectionRequest(long user2Id, BaseNetworkCallback<Connection> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(user2Id),
                new ConnectionParser(),
                callback);

    }

    /**
     * The id is stored boxed as a Long under "user2_id". No range check is made, so zero or
     * negative ids are sent as they are.
     */
    private static Map<String, Object> constructBodyParams(long user2Id) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put(USER2_ID, user2Id);
        return bodyParams;
    }
}
