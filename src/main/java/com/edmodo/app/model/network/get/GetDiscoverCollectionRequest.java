/*
 * Fetches one discover collection by id, with headers available to the callback.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetDiscoverCollectionRequest extends OneAPIRequest<DiscoverCollection> {

    private static final String API_NAME = "discover_collections/";

    public GetDiscoverCollectionRequest(long collectionId,
                                        NetworkCallbackWithHeaders<DiscoverCollection> callbackWithHeaders) {
        // The id is concatenated straight onto the API name, so the trailing slash in API_NAME
        // yields discover_collections/42 for id 42. This class does not use addSegment.
        super(Method.GET, API_NAME + collectionId, callbackWithHeaders);
    }

}
