/*
 * Builds a GET to groups filtered by a directory parameter and a page number. For publisher 7 and
 * page 2 it sends directory=publishers/7 and page=2.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetPublisherGroupsRequest extends OneAPIRequest<List<Group>> {
      private static final String API_NAME = "groups";

    public GetPublisherGroupsRequest(long publisherId, NetworkCallbackWithHeaders<List<Group>> callback,
        int page) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("directory", "publishers/" + publisherId);
        addUrlParam("page", page);
    }
}
