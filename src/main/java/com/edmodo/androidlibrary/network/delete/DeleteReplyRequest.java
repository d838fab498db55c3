package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete Reply request.
 */
public class DeleteReplyRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "replies";

    /**
     * Construct a Delete Reply request.
     *
     * @param replyId  the reply's id
     * @param callback the callback
     */
    public DeleteReplyRequest(long replyId, NetworkCallback<Void> callback) {
        super(Method.DELETE, API_NAME, callback);

        // The reply id is appended after "replies".
        addSegment(replyId);
    }
}
