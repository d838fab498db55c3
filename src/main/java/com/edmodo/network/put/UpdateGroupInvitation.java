/*
 * Sends a PUT to group_invitations for the given invitation, using its id as a path segment, with
 * one boolean that accepts or declines it. No parser is given, and the request and callback use
 * raw types.
 */
package com.edmodo.network.put;

import com.edmodo.app.model.datastructure.GroupInvite;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateGroupInvitation extends OneAPIRequest {

    private static final String API_NAME = "group_invitations";

    public UpdateGroupInvitation(
            GroupInvite groupInvitation,
            NetworkCallback callback) {
        super(Method.PUT, API_NAME, constructBodyParams(groupInvitation), null, callback);

        // The id is read from the same GroupInvite that supplies the body, so a null invitation
        // fails here or while the body is built.
        addSegment(groupInvitation.getId());
    }

    private static Map<String, Object> constructBodyParams(GroupInvite groupInvitation) {
        Map<String, Object> map = new HashMap<>();

        // The key becomes the string "accept", and its value is whatever isAccept() returns.
        map.put("Accept".toLowerCase(), groupInvitation.isAccept());

        return map;
    }
}
