/*
 * Builds a GET for the list of discover collections, with no path segments or query parameters.
 * The callback type also accepts response headers.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetDiscoverCollectionsRequest extends OneAPIRequest<List<DiscoverCollection>> {
    private static final String API_NAME = "discover_collections";

    public GetDiscoverCollectionsRequest(final NetworkCallbackWithHeaders<List<DiscoverCollection>> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
