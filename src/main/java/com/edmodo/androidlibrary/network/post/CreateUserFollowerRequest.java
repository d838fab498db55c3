/*
 * Follows a user by POSTing that user's id as followee_id to user_followers, with a callback type
 * that also receives headers.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.profile.UserFollowStatus;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.Collections;

public class CreateUserFollowerRequest extends OneAPIRequest<UserFollowStatus> {

    public static final String API_NAME = "user_followers";

    public CreateUserFollowerRequest(long followingUserId, NetworkCallbackWithHeaders<UserFollowStatus> networkCallback) {
        // singletonMap gives an immutable one-entry map, so no helper method is needed for the
        // single key.
        super(Method.POST, API_NAME,
                Collections.<String, Object>singletonMap("followee_id", followingUserId),
                networkCallback);
    }
}
