/*
 * Builds a DELETE request on the group_invitations endpoint for one invitation, handing its
 * numeric id to addSegment, with a Void callback carrying no parsed result.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteGroupInvitationRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "group_invitations";

    public DeleteGroupInvitationRequest(long invitationId,
                                        NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);

        addSegment(invitationId);

    }

}
