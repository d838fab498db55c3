/*
 * Fetches a single discover resource by its id, with headers passed to the callback. It shares the
 * discover_resources endpoint with the filtered list request.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

/**
 * Retrieve a single {@link DiscoverSingleResource}.
 */
public class GetDiscoverSingleResourceRequest extends OneAPIRequest<DiscoverSingleResource> {
    private final static String API_NAME = "discover_resources";

    /**
     * Retrieve a {@link DiscoverSingleResource} using the unique ID.
     */
    public GetDiscoverSingleResourceRequest(long id, NetworkCallbackWithHeaders<DiscoverSingleResource> networkCallback) {
        super(Method.GET, API_NAME, networkCallback);
        // The id becomes a path segment here, where the list request uses query parameters.
        addSegment(id);
    }

}
