/*
 * Builds a PUT request to "onboarding_checklists" that sets the collapsed flag of one checklist
 * and returns the OnboardingChecklists through the callback. The body map is built statically
 * before the super call, and the id is then passed to addSegment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateOnboardingChecklistsRequest extends OneAPIRequest<OnboardingChecklists> {

    private final static String API_NAME = "onboarding_checklists";

    public UpdateOnboardingChecklistsRequest(long id, boolean collapsed, NetworkCallback<OnboardingChecklists> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(collapsed), requestCallback);
        addSegment(id);
    }

    /**
     * The body holds the single key "collapsed", with the boolean boxed and stored as is.
     */
    private static Map<String, Object> constructBodyParams(boolean collapsed) {
        Map<String, Object> params = new HashMap<>();
        params.put("collapsed", collapsed);
        return params;
    }
}
