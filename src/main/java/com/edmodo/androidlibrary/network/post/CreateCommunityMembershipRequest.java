/*
 * Builds a POST to community_memberships whose body puts the given community code under the
 * community_id key.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.communities.CommunityMembership;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateCommunityMembershipRequest extends OneAPIRequest<CommunityMembership> {
    private static final String API_NAME = "community_memberships";

    public CreateCommunityMembershipRequest(String communityCode,
            NetworkCallback<CommunityMembership> callback) {
        super(Method.POST, API_NAME, constructBodyParams(communityCode), callback);
    }

    private static Map<String, Object> constructBodyParams(String communityCode) {
        Map<String, Object> bodyParams = new HashMap<>();
        // The code is stored as the caller's string, unchanged and unchecked, even though the key
        // is named as an id.
        bodyParams.put("community_id", communityCode);

        return bodyParams;
    }
}
