/*
 * Posts the interest categories as one String value to recommendation_interests; the response is
 * typed as a plain String.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class SetRecommendationInterestsRequest extends OneAPIRequest<String> {
    /**
     * This is public, unlike the private API_NAME constants of the sibling requests, so other
     * classes can refer to this endpoint name.
     */
    public static final String API_NAME = "recommendation_interests";

    public SetRecommendationInterestsRequest(String interestingCategories,NetworkCallback<String> callback)
    {
        super(Method.POST,
                API_NAME,
                constructBodyParams(interestingCategories),
                callback);
    }

    private static Map<String,Object> constructBodyParams(String interestingCategories){
        Map<String, Object> bodyParams = new HashMap<>();

        // The body key repeats the endpoint name, and the string is sent as is, with no splitting
        // or reformatting here.
        bodyParams.put("recommendation_interests", interestingCategories);

        return bodyParams;
    }
}
