/*
 * Fetches the basic list of all communities with one GET to communities. CommunitiesParser turns
 * the reply into the list passed to the callback.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.communities.Community;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.CommunitiesParser;

import java.util.List;

/**
 * Retrieves basic information about all the communities.
 */
public class CommunitiesRequest extends ZendmodoRequest<List<Community>> {
    private static final String API_NAME = "communities";

    public CommunitiesRequest(NetworkCallback<List<Community>> callback) {
        // The request takes no parameters, so every call asks for the same full list.
        super(Method.GET, API_NAME, new CommunitiesParser(), callback);
    }
}
