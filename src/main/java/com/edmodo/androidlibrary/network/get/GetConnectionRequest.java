/*
 * Looks up the connections between two specific users, asking for every status rather than
 * filtering to one.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetConnectionRequest extends OneAPIRequest<List<Connection>> {
    private static final String API_NAME = "connections";

    private static final String USER_ID = "user_id";
    private static final String USER2_ID = "user2_id";
    private static final String STATUS = "status";
    private static final String STATUS_ALL = "all";


    /**
     * The callback comes first, then the two ids: userId is sent as user_id and userId2 as
     * user2_id.
     */
    public GetConnectionRequest(NetworkCallback<List<Connection>> callback, long userId, long userId2) {
        super(Method.GET, API_NAME, callback);

        addUrlParam(USER_ID, userId);
        addUrlParam(USER2_ID, userId2);
        addUrlParam(STATUS, STATUS_ALL);
    }
}
