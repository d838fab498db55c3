/*
 * Fetches one user's pending connections from the connections endpoint, up to 100 in a single
 * page. The same userId is sent in the URL and also passed to PendingConnectionsParser, which
 * handles the reply.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.profile.PendingConnectionsParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetPendingConnectionsRequest extends OneAPIRequest<List<Connection>> {

    private static final String API_NAME = "connections";

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_STATUS = "status";
    private static final String KEY_PER_PAGE = "per_page";

    private static final String STATUS_PENDING = "pending";

    public GetPendingConnectionsRequest(long userId, BaseNetworkCallback<List<Connection>> callback) {
        super(Method.GET, API_NAME, new PendingConnectionsParser(userId), callback);

        addUrlParam(KEY_USER_ID, userId);
        addUrlParam(KEY_STATUS, STATUS_PENDING);
        // No page parameter is added, so this request cannot reach past the first page of 100.
        addUrlParam(KEY_PER_PAGE, 100);
    }
}
