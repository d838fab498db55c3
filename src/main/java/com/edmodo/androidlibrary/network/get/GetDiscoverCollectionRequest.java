/*
 * Fetches one discover collection by its id.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetDiscoverCollectionRequest
        extends OneAPIRequest<DiscoverCollection> {

    /**
     * The trailing slash lets the id be appended directly, so id 42 gives the path
     * "discover_collections/42".
     */
    private static final String API_NAME = "discover_collections/";

    public GetDiscoverCollectionRequest(long id, NetworkCallbackWithHeaders<DiscoverCollection> callback) {
        super(Method.GET, API_NAME + id, callback);
    }
}
