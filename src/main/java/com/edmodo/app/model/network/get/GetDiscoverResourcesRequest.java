package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetDiscoverResourcesRequest extends OneAPIRequest<List<DiscoverResource>> {
    private static final String API_NAME = "discover_resources";
    public static final String TYPE_GAMES = "games";
    public static final String TYPE_VIDEOS = "videos";
    public static final String TYPE_APPS = "apps";

    /**
     * @param type     Options are
     *                 {@link #TYPE_GAMES}, {@link #TYPE_VIDEOS} and {@link #TYPE_APPS}
     */
    public GetDiscoverResourcesRequest(String type, NetworkCallbackWithHeaders<List<DiscoverResource>> callback) {
        // The type becomes a path segment, e.g. discover_resources/games.
        super(Method.GET, API_NAME, callback);
        addSegment(type);
    }

    /**
     * To fetch published resource for a certain user.
     *
     * @param creatorId Fetch resources created by a specific user (publisher) with
     *                  the provided id.
     * @param page      Current page to fetch.
     * @param perPage   Maximum number of items to fetch in one request.
     * @param type      Options are
     *                  {@link #TYPE_GAMES}, {@link #TYPE_VIDEOS} and {@link #TYPE_APPS}
     */
    public GetDiscoverResourcesRequest(long creatorId, int page, int perPage,
                                       String type, NetworkCallbackWithHeaders<List<DiscoverResource>> callback) {
        // The type segment must be added before the query parameters are meaningful.
        super(Method.GET, API_NAME, callback);
        addSegment(type);
        addUrlParam("creator_id", creatorId);
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);
    }
}
