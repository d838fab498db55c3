/*
 * Builds a DELETE request that removes one follower; the follower id is put straight into the API
 * name instead of being added as a segment.
 */
package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete User Follower request.
 */
public class DeleteUserFollowerRequest extends OneAPIRequest<Void> {

    /**
     * Format pattern whose %1$s placeholder takes the follower id.
     */
    public static final String API_NAME = "user_followers/%1$s";

    public DeleteUserFollowerRequest(long followerId, NetworkCallbackWithHeaders<Void> networkCallback) {
        // The id is formatted in before the super call, e.g. followerId 42 gives
        // "user_followers/42".
        super(Method.DELETE, String.format(API_NAME, followerId), networkCallback);
    }
}
