/*
 * Sends a group_memberships request that uses the membership's own id as a path segment. The body
 * holds only the type string, and GroupMembershipParser reads the reply. Callers set the new role
 * on the GroupMembership before building this request, because it supplies both the id and the
 * type.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.GroupMembershipParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Updates the role of an existing group membership
 */
public class UpdateGroupMembershipRequest extends OneAPIRequest<GroupMembership> {

    private static final String API_NAME = "group_memberships";

    public UpdateGroupMembershipRequest(GroupMembership membership,
                                        NetworkCallback<GroupMembership> callback) {
        super(
                2,
                API_NAME,
                createBodyParameters(membership),
                new GroupMembershipParser(),
                callback
        );

        addSegment(membership.getId());
    }

    private static Map<String, Object> createBodyParameters(GroupMembership membership) {

        HashMap<String, Object> map = new HashMap<>();

        // Only the type is sent; every other field of the membership stays out of the body.
        map.put("type", membership.getTypeString());

        return map;
    }
}
