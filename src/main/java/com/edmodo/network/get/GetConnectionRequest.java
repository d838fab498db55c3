/*
 * Builds a GET request to the connections endpoint for the connection between two users, parsed
 * into a single Connection.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.profile.SingleConnectionParser;
import com.edmodo.network.OneAPIRequest;

public class GetConnectionRequest extends OneAPIRequest<Connection> {

    private static final String API_NAME = "connections";

    private static final String USER_ID = "user_id";
    private static final String USER2_ID = "user2_id";
    private static final String STATUS = "status";
    private static final String STATUS_ALL = "all";

    /**
     * userId goes out as user_id and account2Id as user2_id. status is set to all on every
     * request, so callers cannot narrow it.
     */
    public GetConnectionRequest(NetworkCallback<Connection> callback, long userId, long account2Id) {
        super(Method.GET, API_NAME, new SingleConnectionParser(), callback);
        addUrlParam(USER_ID, userId);
        addUrlParam(USER2_ID, account2Id);
        addUrlParam(STATUS, STATUS_ALL);
    }

}
