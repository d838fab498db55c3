/*
 * Deletes a group invitation by sending DELETE to group_invitations/<id>, adding the long id
 * directly as the path segment; the callback is typed Void.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

public class DeleteGroupInvitation extends OneAPIRequest<Void> {

    private static final String API_NAME = "group_invitations";

    public DeleteGroupInvitation(long id, NetworkCallback<Void> callback) {
        super(Method.DELETE, API_NAME, callback);

        addSegment(id);
    }
}
