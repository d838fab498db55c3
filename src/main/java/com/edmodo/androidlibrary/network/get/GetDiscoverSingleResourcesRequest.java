/*
 * Searches discover resources with filters supplied by the caller, plus paging. Each map entry
 * becomes a query parameter unless Check.isNullOrEmpty flags its value, and a null map adds no
 * filters. page and per_page are added after all the filters.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.List;
import java.util.Map;

public class GetDiscoverSingleResourcesRequest
        extends OneAPIRequest<List<DiscoverSingleResource>> {

    private static final String API_NAME = "discover_resources";

    public GetDiscoverSingleResourcesRequest(Map<String, String> parameters, int page, int size,
                                             NetworkCallbackWithHeaders<List<DiscoverSingleResource>> callback) {
        super(Method.GET, API_NAME, callback);

        if (parameters != null) {

            for (String key: parameters.keySet()) {
                // For example, {"q": "math", "grade": ""} sends only q=math.
                String value = parameters.get(key);
                if (!Check.isNullOrEmpty(value)) {
                    addUrlParam(key, value);
                }
            }
        }

        addUrlParam("page", page);
        addUrlParam("per_page", size);
    }
}
