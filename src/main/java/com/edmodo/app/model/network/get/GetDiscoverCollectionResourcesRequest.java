package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.discover.CollectionResource;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetDiscoverCollectionResourcesRequest extends OneAPIRequest<CollectionResource> {
    private static final String API_NAME = "v2/discover_collections";

    /**
     * Gets the resources within one collection.
     *
     * @param collectionId Collection id you are requesting resources for.
     */
    public GetDiscoverCollectionResourcesRequest(final long collectionId, final NetworkCallbackWithHeaders<CollectionResource> callback) {
        // The path is built by string concatenation, e.g. id 42 gives
        // v2/discover_collections/42/resources.
        super(Method.GET, API_NAME + "/" + collectionId + "/resources", callback);
    }
}
