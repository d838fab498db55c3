/*
 * Builds GET requests for "user_followers/{userId}/status". The followers factory sends only the
 * formatted path, while the followees factory adds followees=true. Both use the private
 * constructor, which puts the id into the path.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.profile.UserFollowStatus;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetUserFollowerStatusRequest extends OneAPIRequest<UserFollowStatus> {

    public static final String API_NAME = "user_followers/%1$s/status";

    public static GetUserFollowerStatusRequest followers(long userId, NetworkCallbackWithHeaders<UserFollowStatus> callback) {
        return new GetUserFollowerStatusRequest(userId, callback);
    }

    public static GetUserFollowerStatusRequest followees(long userIdToCheck, NetworkCallbackWithHeaders<UserFollowStatus> callback) {
        GetUserFollowerStatusRequest request = new GetUserFollowerStatusRequest(userIdToCheck, callback);
        // The flag is added after construction, so it goes out as a URL parameter on top of the
        // formatted path.
        request.addUrlParam("followees", true);
        return request;
    }

    private GetUserFollowerStatusRequest(long userId, NetworkCallbackWithHeaders<UserFollowStatus> callback) {
        super(Method.GET, String.format(API_NAME, userId), callback);
    }
}
