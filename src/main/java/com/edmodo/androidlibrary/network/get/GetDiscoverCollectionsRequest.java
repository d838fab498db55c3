/*
 * Fetches the full list of discover collections with no parameters, and passes the response
 * headers to the callback along with the list.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetDiscoverCollectionsRequest
        extends OneAPIRequest<List<DiscoverCollection>> {

    private static final String API_NAME = "discover_collections";

    public GetDiscoverCollectionsRequest(NetworkCallbackWithHeaders<List<DiscoverCollection>> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
