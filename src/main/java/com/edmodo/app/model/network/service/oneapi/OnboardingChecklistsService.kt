/*
 * Reads and updates a user's onboarding checklist by user id. Only the update defaults that id to
 * the current Session user, and the collapsed flag is the only field it sends.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface OnboardingChecklistsService {

    @GET(url = "/onboarding_checklists/{userId}")
    fun getOnboardingChecklistsByUserId(@Path userId: Long): OnboardingChecklists

    @PUT(url = "/onboarding_checklists/{userId}")
    fun updateOnboardingChecklists(@Path userId: Long = Session.getCurrentUserId(), @BodyField collapsed: Boolean): OnboardingChecklists
}
