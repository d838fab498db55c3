package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete reactions request.
 */
public class DeleteReactionsRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "reactions";

    /**
     * Constructor.
     *
     * @param reactionId the id of reactions to be deleted
     * @param callback the callback
     */
    public DeleteReactionsRequest(String reactionId, NetworkCallback<Void> callback) {
        super(Method.DELETE, API_NAME, callback);

        // The reaction id is a String and is appended as given.
        addSegment(reactionId);
    }
}
