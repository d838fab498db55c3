/*
 * Reads a user's onboarding step and moves it forward or back, with the user id defaulting to the
 * current Session user. All three calls name SaveOnboardingStatusToSession as their @After
 * callback, so Session's onboarding-display flag follows the latest status returned.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.onboarding.OnboardingStatus
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface OnboardingsService {
    @GET(url = "/onboardings/{userId}")
    @After(callback = SaveOnboardingStatusToSession::class)
    fun getCurrentStepByUserId(@Path userId: Long = Session.getCurrentUserId()): OnboardingStatus

    /**
     * Uses the same URL as gotoPreviousStep. The two calls differ only in which boolean body field
     * they send.
     */
    @PUT(url = "/onboardings/{userId}")
    @After(callback = SaveOnboardingStatusToSession::class)
    fun gotoNextStep(@Path userId: Long = Session.getCurrentUserId(), @BodyField gotoNext: Boolean = true): OnboardingStatus

    @PUT(url = "/onboardings/{userId}")
    @After(callback = SaveOnboardingStatusToSession::class)
    fun gotoPreviousStep(@Path userId: Long = Session.getCurrentUserId(), @BodyField gotoPrevious: Boolean = true): OnboardingStatus

    /**
     * A null status leaves the stored display flag unchanged.
     */
    class SaveOnboardingStatusToSession : After.InvokeAfter<OnboardingStatus?> {
        override fun invoke(args: Array<out Any?>?, result: OnboardingStatus?) {
            result?.apply {
                Session.setCurrentUserDisplayOnboarding(isDisplayOnboarding)
            }
        }
    }
}
