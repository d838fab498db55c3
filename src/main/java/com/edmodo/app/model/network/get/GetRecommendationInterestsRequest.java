/*
 * Builds a parameterless GET on recommendation_interests, and the callback receives a single
 * RecommendationInterests object together with the response headers.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.topics.RecommendationInterests;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetRecommendationInterestsRequest extends OneAPIRequest<RecommendationInterests> {
    private static final String API_NAME = "recommendation_interests";

    public GetRecommendationInterestsRequest(NetworkCallbackWithHeaders<RecommendationInterests> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
