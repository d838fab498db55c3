package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete community membership request.
 */
public class DeleteCommunityMembershipRequest extends OneAPIRequest<Void> {
    /**
     * Memberships here are addressed by token rather than numeric id; the token follows this name
     * in the path.
     */
    private static final String API_NAME = "community_memberships";

    /**
     * Construct the request.
     *
     * @param membershipToken the community membership token
     * @param callback the callback
     */
    public DeleteCommunityMembershipRequest(String membershipToken,
            NetworkCallback<Void> callback) {
        super(Method.DELETE, API_NAME, callback);

        // The token is added as a path segment as given, so an empty token addresses the
        // collection path instead of one membership.
        addSegment(membershipToken);
    }
}
