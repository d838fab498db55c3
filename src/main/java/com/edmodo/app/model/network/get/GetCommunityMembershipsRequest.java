package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.communities.CommunityMembership;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetCommunityMembershipsRequest extends OneAPIRequest<List<CommunityMembership>> {
    private static final String API_NAME = "community_memberships";

    /**
     * Request memberships without filtering by community. Please use
     * {@link GetCommunityMembershipsRequest#GetCommunityMembershipsRequest(String, int, NetworkCallbackWithHeaders)}
     * to request a membership list by community id.
     */
    public GetCommunityMembershipsRequest(NetworkCallback<List<CommunityMembership>> callback) {
        // Unpaged, so only the first 100 memberships come back.
        super(Method.GET, API_NAME, callback);
        addUrlParam("per_page", 100);
    }

    /**
     * Request memberships by community id.
     *
     * @param communityId Community id you are requesting memberships for.
     * @param page        Current page to fetch.
     */
    public GetCommunityMembershipsRequest(String communityId, int page, NetworkCallbackWithHeaders<List<CommunityMembership>> callback) {
        // Paged variant filtered to one community.
        super(Method.GET, API_NAME, callback);
        addUrlParam("community_id", communityId);
        addUrlParam("page", page);
    }
}
