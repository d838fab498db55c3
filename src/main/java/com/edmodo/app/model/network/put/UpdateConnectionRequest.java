/*
 * Changes a connection's status with a PUT on connections, with the connection id added as a
 * segment, and returns the Connection to a NetworkCallbackWithHeaders.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateConnectionRequest extends OneAPIRequest<Connection> {
    /**
     * Status values offered to callers. The constructor accepts any String, so nothing here limits
     * status to these two.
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

    /**
     * The body holds only KEY_STATUS; for example, STATUS_BLOCKED gives {status: "blocked"}.
     */
    private static Map<String, Object> constructBodyParams(String status) {

        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put(KEY_STATUS, status);

        return bodyParams;
    }
}
