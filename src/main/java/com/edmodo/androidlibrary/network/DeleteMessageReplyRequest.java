package com.edmodo.androidlibrary.network;

/**
 * Deletes a single reply; the path is "replies" followed by the reply id.
 */
public class DeleteMessageReplyRequest extends OneAPIRequest<Object> {

    /**
     * Creates a DeleteMessageReplyRequest using the reply ID.
     *
     * @param replyId ID of the reply to delete.
     */
    public DeleteMessageReplyRequest(final long replyId, final NetworkCallback<Object> callback) {
        // Method code 3, no body.
        super(Method.DELETE, "replies", callback);
        addSegment(replyId);
    }

}
