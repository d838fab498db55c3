/*
 * Fetches the current user's onboarding status from an endpoint keyed by the session's user id. On
 * emit it also stores the returned display-onboarding flag in the session, so later checks can
 * read it without another request.
 */
package com.edmodo.androidlibrary.network.get

import com.edmodo.androidlibrary.Session
import com.edmodo.app.model.datastructure.onboarding.OnboardingStatus
import com.edmodo.androidlibrary.network.EdmodoRequest
import com.edmodo.androidlibrary.network.EdmodoRequestResult
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.OneAPIRequest

/**
 * Request to get the onboarding status for the current user
 */
internal class GetOnboardingStatusRequest(
        callback: NetworkCallback<OnboardingStatus>?
) : OneAPIRequest<OnboardingStatus>(EdmodoRequest.Method.GET,
        "onboardings/${Session.getCurrentUserId()}",
        callback as NetworkCallbackWithHeaders<OnboardingStatus>?) {

    override fun emit(emitter: (EdmodoRequestResult<OnboardingStatus>) -> Unit) {
        val result = request()
        // Only a non-null result updates the session. A failed or empty result still reaches the
        // emitter unchanged.
        result.result?.apply {
            Session.setCurrentUserDisplayOnboarding(isDisplayOnboarding)
        }

        emitter(result)
    }
}
