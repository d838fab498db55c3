/*
 * Deletes one group membership with DELETE group_memberships/<membershipId>; null is passed for
 * both arguments after the endpoint name, and the callback is typed Void.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

public class DeleteGroupMembershipRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "group_memberships";

    public DeleteGroupMembershipRequest(
            long membershipId, NetworkCallback<Void> callback) {

        super(Method.DELETE, API_NAME, null, null, callback);

        addSegment(membershipId);
    }

}
