/*
 * Builds a DELETE request on the reactions endpoint for one reaction, whose String id goes to
 * addSegment, with a Void-typed callback.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteReactionsRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "reactions";

    public DeleteReactionsRequest(String reactionId, NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);
        addSegment(reactionId);
    }
}
