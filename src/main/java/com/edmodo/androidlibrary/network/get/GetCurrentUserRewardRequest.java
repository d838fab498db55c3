package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.rewards.UserReward;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Request used to manually load the rewards for the current user
 */
public class GetCurrentUserRewardRequest
        extends OneAPIRequest<UserReward> {

    /**
     * Fetches only the current user's rewards; takes no parameters.
     */
    private static final String API_NAME = "edmodo_rewards/member";

    public GetCurrentUserRewardRequest(NetworkCallback<UserReward> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
