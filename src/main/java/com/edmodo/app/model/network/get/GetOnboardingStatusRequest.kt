/*
 * Fetches the current user's onboarding status by GET to onboardings/<user id>, with the id read
 * at construction, and copies the returned display flag into Session before emitting.
 */
package com.edmodo.app.model.network.get

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.onboarding.OnboardingStatus
import com.edmodo.app.model.network.EdmodoRequestResult
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest

class GetOnboardingStatusRequest(callback: NetworkCallback<OnboardingStatus>) :
  OneAPIRequest<OnboardingStatus>(Method.GET, "onboardings/${Session.getCurrentUserId()}", callback) {

  override fun emit(emitter: (EdmodoRequestResult<OnboardingStatus>) -> Unit) {
    val result = request()
    // A missing result skips the Session update, but it is still emitted to the caller.
    result.result?.let { onboardingStatus ->
      Session.setCurrentUserDisplayOnboarding(onboardingStatus.isDisplayOnboarding)
    }
    emitter(result)
  }
}
