/*
 * Sends a PUT to group_invitations that accepts or rejects an invitation, with the invitation id
 * added as a segment and a one-entry body holding the accept flag from the GroupInvite; the
 * callback expects no result body.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.GroupInvite;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * API call to accept or reject a group invitation.
 */
public class UpdateGroupInvitationRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "group_invitations";

    public UpdateGroupInvitationRequest(GroupInvite groupInvite, NetworkCallback<Void> networkCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(groupInvite), networkCallback);
        addSegment(groupInvite.getId());
    }

    private static Map<String, Object> constructBodyParams(GroupInvite groupInvite){
        Map<String, Object> bodyParams = new HashMap<>();
        // Lowercasing with a fixed locale gives the key "accept" whatever the device locale is.
        final String accept = "Accept".toLowerCase(Locale.US);
        bodyParams.put(accept, groupInvite.isAccept());

        return bodyParams;
    }
}
