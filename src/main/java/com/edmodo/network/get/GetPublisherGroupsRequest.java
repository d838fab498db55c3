/*
 * Pages through the groups listed under one publisher directory on the groups endpoint and parses
 * them with PublisherGroupsParser. The callback also receives the response headers.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.PublisherGroupsParser;

import java.util.List;

public class GetPublisherGroupsRequest extends OneAPIRequest<List<GroupMembership>> {
    private static final String API_NAME = "groups";

    public GetPublisherGroupsRequest(long id,
                                     NetworkCallbackWithHeaders<List<GroupMembership>> networkCallback,
                                     int page) {
        super(Method.GET, API_NAME, new PublisherGroupsParser(), networkCallback);

        // The directory value is "publishers/" plus the id, so id 42 sends
        // directory=publishers/42; no per_page is set.
        addUrlParam("directory", "publishers/"+String.valueOf(id));
        addUrlParam("page", page);
    }
}
