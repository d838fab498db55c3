/*
 * Builds a DELETE request on the groups endpoint for one group, passing its numeric id to
 * addSegment, with a Void-typed callback that receives no parsed result.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteGroupRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "groups";

    public DeleteGroupRequest(long groupId,
                              NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);

        addSegment(groupId);
    }
}
