package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete Connection request.
 */
public class DeleteConnectionRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "connections";

    /**
     * Construct a Delete Connection request.
     *
     * @param connectionToken the connection's token
     * @param callback the callback
     */
    public DeleteConnectionRequest(String connectionToken,
            NetworkCallback<Void> callback) {
        // Unlike most delete requests here, this passes an explicit null as the third constructor
        // argument before the callback.
        super(Method.DELETE, API_NAME, null, callback);

        // The connection token is appended as the last path segment.
        addSegment(connectionToken);
    }
}
