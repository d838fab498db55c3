package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class RedeemRewardsRequest extends OneAPIRequest<Void> {
    /**
     * %s takes the reward id; a null rewardId formats as "null" in the path.
     */
    private static final String API_NAME = "edmodo_rewards/rewards/%s/redeem";

    /**
     * Creates a new instance of this class
     * @param rewardId The id of the reward to be redeemed
     * @param callback Corresponding callback.
     */
    public RedeemRewardsRequest(Long rewardId,NetworkCallback<Void> callback) {
        // Posts with no body; the reward id is carried only in the path.
        super(Method.POST, String.format(API_NAME, rewardId), callback);
    }
}
