/*
 * Builds a POST to "community_memberships" that creates a membership for the given community id,
 * and parses the reply with CommunityMembershipParser.
 */
package com.edmodo.network.post;

import com.edmodo.app.model.datastructure.communities.CommunityMembership;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.communities.CommunityMembershipParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateCommunityMembershipRequest extends OneAPIRequest<CommunityMembership> {

    private static final String API_NAME = "community_memberships";

    public CreateCommunityMembershipRequest(String communityId,
                                            NetworkCallback<CommunityMembership> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(communityId),
                new CommunityMembershipParser(),
                callback);

    }

    private static Map<String, Object> constructBodyParams(String communityId) {
        // The community id is a String and is put in as given, with no empty check.
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("community_id", communityId);
        return bodyParams;
    }
}
