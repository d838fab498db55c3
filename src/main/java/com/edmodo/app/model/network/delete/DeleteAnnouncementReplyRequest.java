/*
 * Builds a DELETE request on the announcement_replies endpoint for one reply, passing its numeric
 * id to addSegment; the Void callback carries no parsed result back to the caller.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteAnnouncementReplyRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "announcement_replies";

    public DeleteAnnouncementReplyRequest(long replyId, NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);
        addSegment(replyId);
    }

}
