/*
 * Builds a paged GET for the reward point transactions list, sending the page number and page size
 * as the "page" and "per_page" URL parameters.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.rewards.RewardsActivityItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetRewardsActivityItemsRequest extends OneAPIRequest<List<RewardsActivityItem>> {

    private static final String API_NAME = "edmodo_rewards/point_transactions";

    public GetRewardsActivityItemsRequest(NetworkCallbackWithHeaders<List<RewardsActivityItem>> callback, int pageNumber) {
        // The short form always asks for 20 items per page.
        this(pageNumber, 20, callback);
    }

    public GetRewardsActivityItemsRequest(int pageNumber, int perPage, NetworkCallbackWithHeaders<List<RewardsActivityItem>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("page", pageNumber);
        addUrlParam("per_page", perPage);
    }

}
