/*
 * Builds a DELETE request on the group_memberships API for one membership, given by its numeric
 * id; the callback gets no result payload.
 */
package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class DeleteGroupMembershipRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "group_memberships";

    public DeleteGroupMembershipRequest(long groupMembershipId, NetworkCallback<Void> callback) {
        super(Method.DELETE, API_NAME, null, callback);

        // The id goes in after the super call, as a segment on top of the API name.
        addSegment(groupMembershipId);
    }
}
