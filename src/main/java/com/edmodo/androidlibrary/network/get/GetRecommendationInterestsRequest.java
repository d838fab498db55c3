/*
 * Builds a parameterless GET to recommendation_interests that returns one RecommendationInterests
 * object.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.topics.RecommendationInterests;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Returns the {@link RecommendationInterests}.
 */
public class GetRecommendationInterestsRequest extends
    OneAPIRequest<RecommendationInterests> {

    private static final String API_NAME = "recommendation_interests";

    public GetRecommendationInterestsRequest(
        NetworkCallbackWithHeaders<RecommendationInterests> callback) {

        super(Method.GET, API_NAME, callback);
    }
}
