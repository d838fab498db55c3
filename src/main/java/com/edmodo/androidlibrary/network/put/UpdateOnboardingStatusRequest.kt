/*
 * Moves the current user's onboarding one page forward or back with a PUT. Callers must use the
 * two factory methods, because the constructor is private. The path takes the user id from Session
 * when the request is constructed. The body carries one true flag naming the direction. After the
 * request returns a result, emit copies the display-onboarding flag into Session and then passes
 * the result on.
 */
package com.edmodo.androidlibrary.network.put

import com.android.volley.Request
import com.edmodo.androidlibrary.Session
import com.edmodo.app.model.datastructure.onboarding.OnboardingStatus
import com.edmodo.androidlibrary.network.EdmodoRequestResult
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.OneAPIRequest
import kotlin.jvm.JvmStatic

/**
 * Update the onboarding status. Go to the next page, or the previous page
 */
class UpdateOnboardingStatusRequest private constructor(gotoPreviousOrNext: Boolean,
                                                        callback: NetworkCallback<OnboardingStatus>?):
        OneAPIRequest<OnboardingStatus>(Request.Method.PUT,
                "onboardings/${Session.getCurrentUserId()}",
                constructBodyParams(gotoPreviousOrNext),
                callback as NetworkCallbackWithHeaders<OnboardingStatus>?) {

    companion object {

        private const val GOTO_NEXT = "goto_next"
        private const val GOTO_PREVIOUS = "goto_previous"

        @JvmStatic
        fun goToPrevious(callback: NetworkCallback<OnboardingStatus>?): UpdateOnboardingStatusRequest {
            return UpdateOnboardingStatusRequest(true, callback)
        }

        @JvmStatic
        fun goToNext(callback: NetworkCallback<OnboardingStatus>?): UpdateOnboardingStatusRequest {
            return UpdateOnboardingStatusRequest(false, callback)
        }

        /**
         * Exactly one key is set. goToPrevious passes true and gives {goto_previous: true}, while
         * goToNext passes false and gives {goto_next: true}.
         */
        private fun constructBodyParams(gotoPreviousOrNext: Boolean): Map<String, Any> {
            return mutableMapOf<String, Any>().also {
                if (gotoPreviousOrNext) {
                    it[GOTO_PREVIOUS] = true
                } else {
                    it[GOTO_NEXT] = true
                }
            }
        }
    }

    /**
     * request() returns its result directly, so Session is updated before the emitter sees it. A
     * null result leaves Session unchanged but is still emitted.
     */
    override fun emit(emitter: (EdmodoRequestResult<OnboardingStatus>) -> Unit) {
        val result = request()
        result.result?.let {
            // Update the current user's onboarding status when the request succeeds
            Session.setCurrentUserDisplayOnboarding(it.isDisplayOnboarding)
        }
        emitter(result)
    }
}
