/*
 * Sends a PUT to the connections resource that sets one connection's status field. The connection
 * is addressed by its string id as a path segment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateConnectionRequest extends OneAPIRequest<Connection> {
    /**
     * Status values offered to callers. The constructor accepts any string and does not check it
     * against these two.
     */
    public static final String STATUS_ACTIVE = "active";
    public static final String STATUS_BLOCKED = "blocked";
    private static final String API_NAME = "connections";
    private static final String KEY_STATUS = "status";

    public UpdateConnectionRequest(String connectionId, String status,
            NetworkCallbackWithHeaders<Connection> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(status), callback);
        addSegment(connectionId);
    }

    private static Map<String, Object> constructBodyParams(String status) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_STATUS, status);
        return params;
    }
}
