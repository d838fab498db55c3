/*
 * Builds a parameterless GET for the current user's referral URL and delivers a RewardsReferral to
 * the callback.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.rewards.RewardsReferral;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetRewardsReferralRequest extends OneAPIRequest<RewardsReferral>{

    private static final String API_NAME = "referrals/referral_url";

    public GetRewardsReferralRequest(NetworkCallback<RewardsReferral> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
