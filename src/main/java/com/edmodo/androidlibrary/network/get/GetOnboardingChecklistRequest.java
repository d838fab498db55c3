/*
 * Builds a GET for one user's onboarding checklists, with the user id appended as a path segment
 * (onboarding_checklists/<userId>).
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetOnboardingChecklistRequest extends OneAPIRequest<OnboardingChecklists> {
    private static final String API_NAME = "onboarding_checklists";

    public GetOnboardingChecklistRequest(long userId,
                                        NetworkCallback<OnboardingChecklists> callback) {

        super(Method.GET, API_NAME, callback);
        addSegment(userId);
    }
}
