/*
 * Builds a DELETE request on the chat_messages endpoint for one message, passing its numeric id to
 * addSegment, with a Void callback that receives no parsed result.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteChatMessageRequest extends OneAPIRequest<Void>{
    private static final String API = "chat_messages";

    public DeleteChatMessageRequest(long messageId, NetworkCallback<Void> networkCallback) {
        super(Method.DELETE, API, networkCallback);
        addSegment(messageId);
    }
}
