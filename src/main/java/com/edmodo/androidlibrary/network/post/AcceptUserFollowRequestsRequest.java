/*
 * Builds a POST that accepts one follower request by formatting the follower id into the
 * user_followers/{id}/accept path; there is no body.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.profile.FollowRequestResponse;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class AcceptUserFollowRequestsRequest extends OneAPIRequest<FollowRequestResponse> {
    /**
     * %1$s takes the long id through its string form, e.g. 42 gives user_followers/42/accept.
     */
    private static final String API_NAME = "user_followers/%1$s/accept";

    public AcceptUserFollowRequestsRequest(long userFollowerId, NetworkCallbackWithHeaders<FollowRequestResponse> networkCallbackWithHeaders) {
        super(Method.POST, String.format(API_NAME, userFollowerId), networkCallbackWithHeaders);
    }
}
