/*
 * Fetches the resources of one discover collection from a v2 path built in the constructor.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.discover.CollectionResource;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetDiscoverCollectionResourcesRequest
        extends OneAPIRequest<CollectionResource> {
    private static final String API_NAME = "v2/discover_collections";

    public GetDiscoverCollectionResourcesRequest(long id, NetworkCallbackWithHeaders<CollectionResource> callback) {
        // For id 7, the path becomes "v2/discover_collections/7/resources".
        super(Method.GET, API_NAME + "/" + id + "/resources", callback);

    }
}
