/*
 * Builds a DELETE request on the replies endpoint for one reply id, using the four-argument super
 * constructor with null as its third argument and a Void callback.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteModeratedReplyRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "replies";

    public DeleteModeratedReplyRequest(long replyId, NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, null, networkCallback);
        addSegment(replyId);
    }
}
