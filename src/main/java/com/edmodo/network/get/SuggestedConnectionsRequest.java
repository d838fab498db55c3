/*
 * Fetches people suggested for the current user to follow with a parameterless GET to
 * suggestedconnections. SuggestedConnectionsParser turns the reply into the list of Connection
 * objects passed to the callback.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.Connection;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.SuggestedConnectionsParser;

import java.util.ArrayList;

/**
 * Gets a list of suggested people for me to follow
 */
public class SuggestedConnectionsRequest extends ZendmodoRequest<ArrayList<Connection>> {
    private static final String API_NAME = "suggestedconnections";

    public SuggestedConnectionsRequest(NetworkCallback<ArrayList<Connection>> callback) {
        super(Method.GET, API_NAME, new SuggestedConnectionsParser(), callback);
    }
}
