/*
 * Fetches discover resources of one type, passing the type string (one of the TYPE_ constants or
 * any other) through addSegment. The second constructor also adds creator_id, page and per_page,
 * so it pages through the resources of a single creator.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetDiscoverResourcesRequest
        extends OneAPIRequest<List<DiscoverResource>> {

    private static final String API_NAME = "discover_resources";

    public static final String TYPE_APPS = "apps";
    public static final String TYPE_GAMES = "games";
    public static final String TYPE_VIDEOS = "videos";

    public GetDiscoverResourcesRequest(String type, NetworkCallbackWithHeaders<List<DiscoverResource>> callback) {
        super(Method.GET, API_NAME, callback);

        addSegment(type);
    }

    public GetDiscoverResourcesRequest(long appId, int page, int size, String type,
                                       NetworkCallbackWithHeaders<List<DiscoverResource>> callback) {
        super (0, API_NAME, callback);

        addSegment(type);
        // The appId argument is sent as creator_id.
        addUrlParam("creator_id", appId);
        addUrlParam("page", page);
        addUrlParam("per_page", size);
    }
}
