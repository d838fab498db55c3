/*
 * Builds a GET request for a single group membership matched by user and group, parsed by
 * SingleGroupMembershipParser. The second constructor calls the first and then adds a membership
 * type.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.SingleGroupMembershipParser;

public class GetGroupMembershipRequest extends OneAPIRequest<GroupMembership> {

    private static final String API_NAME = "group_memberships";

    /**
     * Gets a "single" group membership
     * All parameters assumed to be required parameters
     */
    public GetGroupMembershipRequest(long userId, long groupId, NetworkCallback<GroupMembership> callback) {
        super(Method.GET, API_NAME, new SingleGroupMembershipParser(), callback);
        addUrlParam("group_id", groupId);
        addUrlParam("user_id", userId);
    }

    /**
     * All parameters assumed to be required parameters
     */
    public GetGroupMembershipRequest(String membershipType, long userId, long groupId, NetworkCallback<GroupMembership> callback) {
        // Calling the first constructor reuses its parser and both ID parameters, and the type
        // parameter is then added after them.
        this(userId, groupId, callback);
        addUrlParam("type", membershipType);
    }
}
