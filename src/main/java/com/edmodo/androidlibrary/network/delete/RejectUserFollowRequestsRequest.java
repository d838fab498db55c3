/*
 * Builds a DELETE request that rejects a follow request from one follower, with a
 * FollowRequestResponse as the result handed to the callback.
 */
package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.datastructure.profile.FollowRequestResponse;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Reject User Follow Requests request.
 */
public class RejectUserFollowRequestsRequest extends OneAPIRequest<FollowRequestResponse> {

    /**
     * The %1$s placeholder takes the follower id, and the fixed "reject" segment follows it.
     */
    private static final String API_NAME = "user_followers/%1$s/reject";

    public RejectUserFollowRequestsRequest(long followerId, NetworkCallbackWithHeaders<FollowRequestResponse>  networkCallback) {
        // For example, followerId 7 is formatted into "user_followers/7/reject" before the parent
        // constructor runs.
        super(Method.DELETE, String.format(API_NAME, followerId), networkCallback);
    }
}
