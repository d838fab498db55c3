package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete Moderated Message(Post) request.
 */
public class DeleteModeratedMessageRequest extends OneAPIRequest<Void> {
    /**
     * This uses the same "messages" resource as DeletePostRequest, but does not clear the stream
     * cache afterwards.
     */
    private static final String API_NAME = "messages";

    /**
     * Construct a Delete a Moderated Message(Post) request.
     *
     * @param messageId the message id
     * @param callback the callback
     */
    public DeleteModeratedMessageRequest(long messageId, NetworkCallback<Void> callback) {
        // Passes an explicit null as the third constructor argument.
        super(Method.DELETE, API_NAME, null, callback);

        addSegment(messageId);
    }
}
