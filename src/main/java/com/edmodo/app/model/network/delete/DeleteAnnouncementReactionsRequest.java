/*
 * Builds a DELETE request on the announcement_reactions endpoint for a single reaction, handing
 * its String id to addSegment; the callback is typed Void, so it carries no parsed result.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteAnnouncementReactionsRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "announcement_reactions";

    public DeleteAnnouncementReactionsRequest(String reactionId, NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);
        addSegment(reactionId);
    }

}
