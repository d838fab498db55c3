/*
 * Builds GET requests for community memberships, parsed into a list of CommunityMembership
 * objects. The callback-only constructor sends a page size of 100 with no page number. The other
 * filters by community and page, and reports through a headers-aware callback.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.communities.CommunityMembership;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.parser.communities.CommunityMembershipsParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetCommunityMembershipsRequest extends
        OneAPIRequest<List<CommunityMembership>> {

    private static final String API_NAME = "community_memberships";

    public GetCommunityMembershipsRequest(
            NetworkCallback<List<CommunityMembership>> callback) {
        super(Method.GET, API_NAME, new CommunityMembershipsParser(), callback);

        addUrlParam("per_page", 100);
    }

    public GetCommunityMembershipsRequest(String communityId,
                                          int page, NetworkCallbackWithHeaders<List<CommunityMembership>> callback) {
        super(Method.GET, API_NAME, new CommunityMembershipsParser(), callback);

        // The community ID is a String here and is sent unchanged as community_id.
        addUrlParam("community_id", communityId);

        addUrlParam("page", page);
    }
}
