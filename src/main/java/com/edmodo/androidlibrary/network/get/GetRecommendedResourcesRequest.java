/*
 * Builds a paged GET to discover_resources with source fixed to "recommendation". The caller
 * supplies the content type, page and page size. For example, "video", 1, 10 sends
 * source=recommendation, content_type=video, page=1, per_page=10.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

/**
 * Returns a page of recommended {@link DiscoverSingleResource}s of the given content type.
 */
public class GetRecommendedResourcesRequest extends OneAPIRequest<List<DiscoverSingleResource>> {

    private static final String API_NAME = "discover_resources";
    /**
     * Public so callers can pass it as contentType. It is the only content type value defined
     * here.
     */
    public static final String CONTENT_TYPE_VIDEO = "video";
    private static final String SOURCE_RECOMMENDATION = "recommendation";

    public GetRecommendedResourcesRequest(String contentType, int page, int perPage,
        NetworkCallbackWithHeaders<List<DiscoverSingleResource>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("source", SOURCE_RECOMMENDATION);
        addUrlParam("content_type", contentType);
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);
    }

}
