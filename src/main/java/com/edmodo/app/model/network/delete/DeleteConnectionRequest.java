/*
 * Builds the connection delete described below, handing the String connection id to addSegment as
 * the only segment.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

/**
 *  Delete a Connection
 *  DELETE connections/{connection_id}
 */

public class DeleteConnectionRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "connections";

    public DeleteConnectionRequest(String connectionId,
                                   NetworkCallback<Void> networkCallback) {
        // The four-argument super constructor is used with null in its third slot, unlike the
        // three-argument form most sibling deletes call.
        super(Method.DELETE, API_NAME, null, networkCallback);

        addSegment(connectionId);
    }

}
