package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete a group invitation.
 */
public class DeleteGroupInvitationRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "group_invitations";

    /**
     * Construct a Delete Group Invitation request.
     *
     * @param groupInvitationId the group invitation's id to delete
     * @param networkCallback   the callback when a group invitation is deleted
     */
    public DeleteGroupInvitationRequest(long groupInvitationId, NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);

        // One invitation per request; the id becomes the path segment after "group_invitations".
        addSegment(groupInvitationId);
    }
}
