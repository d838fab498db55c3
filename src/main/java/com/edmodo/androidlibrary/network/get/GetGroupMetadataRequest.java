/*
 * Fetches group metadata with a GET to "metadata/groups" and turns on response caching, so
 * repeated requests within the timeout can be served from cache.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetGroupMetadataRequest extends OneAPIRequest<GroupMetadata> {

    private static final String API_NAME = "metadata/groups";

    public GetGroupMetadataRequest(NetworkCallbackWithHeaders<GroupMetadata> listener) {
        super(Method.GET, API_NAME, listener);
        // Cache the response for one day.
        setCacheEnabled(true);
        // 86,400,000 ms = 24 h × 60 min × 60 s × 1000 ms.
        setCacheTimeout(86400000L);
    }
}
