/*
 * Fetches the discover filter with a GET on discover_filters and passes the parsed DiscoverFilter
 * to the callback. This class adds no id, segment or query parameter.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.discover2.DiscoverFilter;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

/**
 * Use this request to retrieve {@link DiscoverFilter}
 */
public class GetDiscoverFilterRequest extends OneAPIRequest<DiscoverFilter> {

    private static final String API_NAME = "discover_filters";

    public GetDiscoverFilterRequest(NetworkCallback<DiscoverFilter> callback) {
        super(Method.GET, API_NAME, callback);
    }


}
