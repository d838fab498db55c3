/*
 * Sends a PUT to connections, with connectionId added as a path segment, whose body is just a
 * status field, and parses the reply with ConnectionParser. STATUS_ACTIVE and STATUS_BLOCKED are
 * the values callers pass, but the status string is sent without any check, so other values reach
 * the server unchanged.
 */
package com.edmodo.network.put;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.datastructure.profile.ConnectionParser;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Updates a connection's status to either `blocked` or `active`.
 */
public class UpdateConnectionRequest extends OneAPIRequest<Connection> {

    private static final String API_NAME = "connections";
    private static final String KEY_STATUS = "status";

    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_BLOCKED = "blocked";

    public UpdateConnectionRequest(String connectionId, String status,
                                   BaseNetworkCallback<Connection> callback) {
        super(Method.PUT,
                API_NAME,
                constructBodyParams(status),
                new ConnectionParser(),
                callback);

        // The connection id is a String, not a long like the other id segments, and it is added
        // after super() so it follows the connections name.
        addSegment(connectionId);
    }

    private static Map<String, Object> constructBodyParams(String status) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put(KEY_STATUS, status);

        return bodyParams;
    }
}
