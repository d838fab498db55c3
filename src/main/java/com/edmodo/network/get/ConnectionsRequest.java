/*
 * Loads the current user's connections with a plain GET to connections. ConnectionsParser reads
 * the reply into the list of users given to the callback.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.User;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.ConnectionsParser;

import java.util.ArrayList;

public class ConnectionsRequest extends ZendmodoRequest<ArrayList<User>> {
    private static final String API_NAME = "connections";

    public ConnectionsRequest(NetworkCallback<ArrayList<User>> callback) {
        super(Method.GET, API_NAME, new ConnectionsParser(), callback);
    }
}
