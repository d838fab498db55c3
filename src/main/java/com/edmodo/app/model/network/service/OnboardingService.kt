/*
 * Reads and moves the current user's onboarding step at one path, using GET to read and PUT to
 * move, with the direction chosen by which boolean field is sent. Every call names
 * SaveOnboardingStatusToSession, which stores the returned display flag in Session.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.onboarding.OnboardingStatus
import com.edmodo.network.http.After
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface OnboardingService {

    @GET(url = "/onboardings/{userId}")
    @After(callback = SaveOnboardingStatusToSession::class)
    fun getCurrentStep(@Path userId: Long = Session.getCurrentUserId()): OnboardingStatus

    @PUT(url = "/onboardings/{userId}")
    @After(callback = SaveOnboardingStatusToSession::class)
    fun gotoNextStep(@Path userId: Long = Session.getCurrentUserId(), @BodyField gotoNext: Boolean = true): OnboardingStatus

    @PUT(url = "/onboardings/{userId}")
    @After(callback = SaveOnboardingStatusToSession::class)
    fun gotoPreviousStep(@Path userId: Long = Session.getCurrentUserId(), @BodyField gotoPrevious: Boolean = true): OnboardingStatus

    /**
     * A null result leaves the stored display flag unchanged.
     */
    class SaveOnboardingStatusToSession : After.InvokeAfter<OnboardingStatus> {
        override fun invoke(args: Array<out Any?>?, result: OnboardingStatus?) {
            if (result != null) {
                Session.setCurrentUserDisplayOnboarding(result.isDisplayOnboarding)
            }
        }
    }
}
