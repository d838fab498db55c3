/*
 * Lists discover resources, copying caller-supplied filter pairs into URL parameters and then
 * adding paging. The headers are passed to the callback.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;
import java.util.Map;

/**
 * Retrieve {@link DiscoverSingleResource} using multiple filtering options.
 */
public class GetDiscoverSingleResourcesRequest extends OneAPIRequest<List<DiscoverSingleResource>> {
    private final static String API_NAME = "discover_resources";

    public GetDiscoverSingleResourcesRequest(Map<String, String> params, int page, int pageSize,
            NetworkCallbackWithHeaders<List<DiscoverSingleResource>> networkCallback) {
        super(Method.GET, API_NAME, networkCallback);

        // A null map means no filters, and the request still goes out with paging alone.
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Keys whose value is null or empty are dropped, so blank filters never reach the
                // server.
                if (!Check.isNullOrEmpty(value)) {
                    addUrlParam(key, value);
                }
            }
        }

        // Paging is added after the filters on every request, whatever the map held.
        addUrlParam("page", page);
        addUrlParam("per_page", pageSize);
    }

}
