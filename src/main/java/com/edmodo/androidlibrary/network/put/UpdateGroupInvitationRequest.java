/*
 * Sends a PUT to group_invitations that answers one invitation, identified by its id as a path
 * segment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.GroupInvite;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateGroupInvitationRequest extends OneAPIRequest<Void> {

    private final static String API_NAME = "group_invitations";

    public UpdateGroupInvitationRequest(GroupInvite invite, NetworkCallback<Void> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(invite), callback);
        addSegment(invite.getId());
    }

    private static Map<String, Object> constructBodyParams(GroupInvite invite) {
        Map<String, Object> params = new HashMap<>();
        // The body key evaluates to accept and holds the invitation's accept flag as its only
        // field.
        params.put("Accept".toLowerCase(), invite.isAccept());

        return params;
    }
}
