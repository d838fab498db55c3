/*
 * Builds a DELETE request on the group_memberships endpoint for one membership, calling the
 * four-argument super constructor with null as its third argument and adding the id through
 * addSegment.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteGroupMembershipRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "group_memberships";

    public DeleteGroupMembershipRequest(long membershipId,
                                        NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, null, networkCallback);
        addSegment(membershipId);
    }

}
