/*
 * Lists community memberships in one of two forms: an unfiltered request capped at 100 per page,
 * or one page of the memberships of a given community. Only the community form takes a callback
 * that also receives response headers.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.communities.CommunityMembership;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetCommunityMembershipsRequest
        extends OneAPIRequest<List<CommunityMembership>> {

    private static final String API_NAME = "community_memberships";

    public GetCommunityMembershipsRequest(NetworkCallback<List<CommunityMembership>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("per_page", 100);
    }

    public GetCommunityMembershipsRequest(String communityId, int page,
                                          NetworkCallbackWithHeaders<List<CommunityMembership>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("community_id", communityId);
        // No per_page is sent in this form, so the page size is left to the server.
        addUrlParam("page", page);
    }
}
