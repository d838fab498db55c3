/*
 * Stops the current user from following a subject community by sending a DELETE to
 * userscommunities with the community id as a parameter.
 */
package com.edmodo.network.delete;

import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;

import org.json.JSONObject;

/**
 * Unfollow a subject community
 * <p/>
 * Required parameters
 * community_id
 */
public class UnfollowSubjectCommunityRequest extends ZendmodoRequest<JSONObject> {
    private static final String API_NAME = "userscommunities";

    public UnfollowSubjectCommunityRequest(int communityId, NetworkCallback<JSONObject> callback) {
        // Null fills the parser slot, so this request supplies no parser for the reply.
        super(Method.DELETE, API_NAME, null, callback);
        addUrlParam("community_id", communityId);
    }
}
