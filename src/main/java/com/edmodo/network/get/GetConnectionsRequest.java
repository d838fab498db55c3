/*
 * Builds a paged GET request listing one user's connections, parsed into a list of Connection
 * objects and delivered to a callback that also receives the response headers.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.datastructure.profile.ConnectionsParser;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetConnectionsRequest extends OneAPIRequest<List<Connection>> {

    private static final String API_NAME = "connections";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PER_PAGE = "per_page";
    private static final String KEY_PAGE = "page";
    /**
     * A response header name, public unlike the request keys and not used within this class,
     * naming the total-count header callbacks can read.
     */
    public static final String KEY_TOTAL_COUNT = "X-Total-Count";

    /**
     * numToFetch becomes per_page and pageNum becomes page. For example, pageNum 2 with numToFetch
     * 20 asks for the second block of 20 connections.
     */
    public GetConnectionsRequest(NetworkCallbackWithHeaders<List<Connection>> callback, long userId, int numToFetch, int pageNum) {
        super(Method.GET, API_NAME, new ConnectionsParser(), callback);

        addUrlParam(KEY_USER_ID, userId);
        addUrlParam(KEY_PER_PAGE, numToFetch);
        addUrlParam(KEY_PAGE, pageNum);
    }
}
