/*
 * Builds a DELETE request on the messages endpoint for one message id via addSegment, using the
 * four-argument super constructor with null as the third argument and a Void callback.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteModeratedMessageRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "messages";

    public DeleteModeratedMessageRequest(long messageId,
                                         NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API_NAME, null, networkCallback);
        addSegment(messageId);
    }

}
