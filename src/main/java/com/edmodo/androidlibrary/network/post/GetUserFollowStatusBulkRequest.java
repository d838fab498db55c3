/*
 * Checks the follow status of several users in one POST to user_followers/bulk_check_status.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.profile.UserFollowBulkStatus;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class GetUserFollowStatusBulkRequest extends OneAPIRequest<UserFollowBulkStatus> {

    private static final String API_NAME = "user_followers/bulk_check_status";

    public GetUserFollowStatusBulkRequest(String userIdsCommaSeparated, NetworkCallback<UserFollowBulkStatus> callback) {
        super(Method.POST, API_NAME, constructBodyParams(userIdsCommaSeparated), callback);
    }

    private static Map<String, Object> constructBodyParams(String userIdsCommaSeparated) {
        Map<String, Object> bodyParams = new HashMap<>();

        // The ids arrive already joined, for example "3,8,15", and are sent as one string rather
        // than an array, so the caller must do the joining.
        bodyParams.put("user_ids", userIdsCommaSeparated);

        return bodyParams;
    }
}
