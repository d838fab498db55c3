/*
 * Sends DELETE to community_memberships/<id>, with the string id added as a path segment; no
 * parser is passed and the callback is typed Void.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

/**
 * Deletes a community membership, mapping at DELETE /community_memberships/:id
 */
public class DeleteCommunityMembershipRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "community_memberships";

    public DeleteCommunityMembershipRequest(String id, NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, null, networkCallback);
        addSegment(id);
    }
}
