package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete Group request.
 */
public class DeleteGroupRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "groups";

    /**
     * Construct a Delete Group request.
     *
     * @param groupId the group's id
     * @param callback the callback
     */
    public DeleteGroupRequest(long groupId, NetworkCallback<Void> callback) {
        super(Method.DELETE, API_NAME, callback);

        // The group id becomes the final path segment of the DELETE.
        addSegment(groupId);
    }
}
