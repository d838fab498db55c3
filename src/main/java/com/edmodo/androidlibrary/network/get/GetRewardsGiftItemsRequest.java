/*
 * Builds a paged GET for the rewards catalogue, passing "page" and "per_page" as URL parameters.
 * The shorter constructor fixes the page size at 20.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.rewards.RewardsGiftItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetRewardsGiftItemsRequest extends OneAPIRequest<List<RewardsGiftItem>> {

    private static final String API_NAME = "edmodo_rewards/rewards";

    public GetRewardsGiftItemsRequest(NetworkCallbackWithHeaders<List<RewardsGiftItem>> callback, int pageNumber) {
        this(pageNumber, 20, callback);
    }

    public GetRewardsGiftItemsRequest(int pageNumber, int perPage, NetworkCallbackWithHeaders<List<RewardsGiftItem>> callback) {
        super(Method.GET, API_NAME, callback);

        // Page numbering is passed through unchanged, so its base is whatever the endpoint
        // expects.
        addUrlParam("page", pageNumber);
        addUrlParam("per_page", perPage);
    }

}
