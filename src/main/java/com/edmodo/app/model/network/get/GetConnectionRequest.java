/*
 * Looks up the connection records between two specific users by sending both ids as parameters.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetConnectionRequest extends OneAPIRequest<List<Connection>> {

    private static final String API_NAME = "connections";

    /**
     * Parameter names and the status value used by the three addUrlParam calls in the constructor.
     */
    private static final String USER_ID = "user_id";
    private static final String USER2_ID = "user2_id";
    private static final String STATUS = "status";
    private static final String STATUS_ALL = "all";

    public GetConnectionRequest(NetworkCallback<List<Connection>> callback, long userId,
            long user2Id) {
        super(Method.GET, API_NAME, callback);

        addUrlParam(USER_ID, userId);
        addUrlParam(USER2_ID, user2Id);
        // Passing status all keeps the result from being limited to one connection status.
        addUrlParam(STATUS, STATUS_ALL);
    }
}
