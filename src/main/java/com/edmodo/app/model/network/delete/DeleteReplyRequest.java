/*
 * Builds a DELETE request on the replies endpoint for one reply id via addSegment, using the
 * three-argument super constructor and a Void callback.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteReplyRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "replies";

    public DeleteReplyRequest(long replyId, NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);
        addSegment(replyId);
    }
}
