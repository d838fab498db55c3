package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete Moderated Reply request.
 */
public class DeleteModeratedReplyRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "replies";

    /**
     * Construct a Delete a Moderated Reply request.
     *
     * @param replyId the reply's id
     * @param callback the callback
     */
    public DeleteModeratedReplyRequest(long replyId, NetworkCallback<Void> callback) {
        // This targets the same "replies" resource as DeleteReplyRequest, differing only in the
        // null argument passed here.
        super(Method.DELETE, API_NAME, null, callback);

        addSegment(replyId);
    }
}
