/*
 * Sends a PUT to onboarding_checklists with the checklists id as a segment and a body holding only
 * the collapsed flag, returning the updated OnboardingChecklists.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateOnboardingChecklistsRequest extends OneAPIRequest<OnboardingChecklists> {

    private static final String API_NAME = "onboarding_checklists";

    public UpdateOnboardingChecklistsRequest(long checklistsId,
                                             boolean collapsed,
                                             NetworkCallback<OnboardingChecklists> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(collapsed), callback);
        addSegment(checklistsId);
    }

    private static Map<String, Object> constructBodyParams(boolean collapsed) {
        Map<String, Object> params = new HashMap<>();
        // Both true and false are sent under "collapsed", so the same request can set either
        // state.
        params.put("collapsed", collapsed);
        return params;
    }
}
