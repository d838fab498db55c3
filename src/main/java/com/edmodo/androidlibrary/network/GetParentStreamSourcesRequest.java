/*
 * Fetches the parent stream sources with a plain GET to parent_streams and parses the reply as a
 * list of containers.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.androidlibrary.datastructure.ParentStreamSourceContainer;

import java.util.List;

public class GetParentStreamSourcesRequest extends OneAPIRequest<List<ParentStreamSourceContainer>> {

    private static final String API = "parent_streams";

    public GetParentStreamSourcesRequest(NetworkCallback<List<ParentStreamSourceContainer>> callback) {
        super(Method.GET, API, callback);
    }
}
