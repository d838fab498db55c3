package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One API Request to set user's interests
 */
public class SetRecommendationInterestsRequest extends OneAPIRequest<String> {
    /**
     * Public, unlike most request classes here, so it can be used outside the class.
     */
    public static final String API_NAME = "recommendation_interests";

    /**
     * Creates a new instance of this class.
     *
     * @param recommendationInterests The interests of the user.
     * @param callback                Corresponding callback.
     */
    public SetRecommendationInterestsRequest(String recommendationInterests, NetworkCallback<String>
            callback) {
        super(Method.POST, API_NAME,
                constructBodyParams(recommendationInterests), callback);
    }

    /**
     * Constructs and returns the appropriate map of parameters ready to be
     * used in the request.
     *
     * @param recommendationInterests The interests of the user.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(String
                                                                   recommendationInterests) {
        Map<String, Object> params = new HashMap<>();
        // The interests go as one string, in whatever format the caller already built.
        params.put("recommendation_interests", recommendationInterests);
        return params;
    }
}
