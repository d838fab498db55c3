/*
 * Builds a paged GET on discover_resources that always asks for the recommendation source,
 * filtered by a caller-given content type such as video. The page and per-page values are passed
 * straight through.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetRecommendedResourcesRequest extends OneAPIRequest<List<DiscoverSingleResource>> {
    private static final String API_NAME = "discover_resources";
    public static final String CONTENT_TYPE_VIDEO = "video";
    private static final String SOURCE_RECOMMENDATION = "recommendation";

    public GetRecommendedResourcesRequest(String contentType, int page, int perPage,
                                          NetworkCallbackWithHeaders<List<DiscoverSingleResource>> callback) {
        super(Method.GET, API_NAME, callback);

        // The source is fixed, so callers can choose only the content type and paging.
        addUrlParam("source", SOURCE_RECOMMENDATION);
        addUrlParam("content_type", contentType);
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);
    }
}
