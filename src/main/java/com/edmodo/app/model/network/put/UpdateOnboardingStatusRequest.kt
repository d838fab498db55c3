/*
 * Moves the current user's onboarding one step back or forward by PUT to onboardings/<user id>,
 * with the id read at construction. The private constructor leaves the two factories as the only
 * entry points, and emit mirrors any returned display flag into Session before emitting.
 */
package com.edmodo.app.model.network.put

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.onboarding.OnboardingStatus
import com.edmodo.app.model.network.EdmodoRequestResult
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest

class UpdateOnboardingStatusRequest private constructor(gotoPreviousOrNext: Boolean,
														callback: NetworkCallback<OnboardingStatus>)
	: OneAPIRequest<OnboardingStatus>(Method.PUT, "onboardings/${Session.getCurrentUserId()}",
									  constructBodyParams(gotoPreviousOrNext), callback) {

	companion object {

		@JvmStatic
		fun goToPrevious(callback: NetworkCallback<OnboardingStatus>) =
				UpdateOnboardingStatusRequest(true, callback)

		@JvmStatic
		fun goToNext(callback: NetworkCallback<OnboardingStatus>) =
				UpdateOnboardingStatusRequest(false, callback)

		private const val GOTO_PREVIOUS = "goto_previous"
		private const val GOTO_NEXT = "goto_next"

		/**
		 * Builds a single-key body: true gives {goto_previous=true}, false gives {goto_next=true}.
		 */
		private fun constructBodyParams(gotoPreviousOrNext: Boolean): MutableMap<String, Any> {
			return mutableMapOf<String, Any>().apply {
				if (gotoPreviousOrNext) {
					this[GOTO_PREVIOUS] = true
				} else {
					this[GOTO_NEXT] = true
				}
			}
		}
	}

	override fun emit(emitter: (EdmodoRequestResult<OnboardingStatus>) -> Unit) {
		val result = request()
		// With no status returned, Session stays unchanged, but the result is still emitted.
		result.result?.let { onboardingStatus ->
			Session.setCurrentUserDisplayOnboarding(onboardingStatus.isDisplayOnboarding)
		}
		emitter(result)
	}
}
