package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete Chat Message request.
 */
public class DeleteChatMessageRequest extends OneAPIRequest<Void> {
    /**
     * The Void result type means the callback receives no parsed body on success.
     */
    private static final String API = "chat_messages";

    /**
     * Construct a Delete Chat Message request.
     *
     * @param chatMessageId the chat message id
     * @param callback      the callback
     */
    public DeleteChatMessageRequest(long chatMessageId, NetworkCallback<Void> callback) {
        super(Method.DELETE, API, callback);

        // Appends the message id after "chat_messages" to address one message.
        addSegment(chatMessageId);
    }
}
