/*
 * Declares two enterprise conflict-email calls. One reads onboarding details from a payload, and
 * the other submits a new email, password and confirmation for an onboarding id. Both read back an
 * OrgOnboarding that may be null.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.onboarding.OrgOnboarding
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface EnterpriseService {
    @GET(url = "/enterprise_conflict_emails/from_payload")
    fun getOrgInfoFromPayload(
        @Query payload: String
    ): OrgOnboarding?

    @PUT(url = "/enterprise_conflict_emails/{onboardingId}/resolve_conflict")
    fun resolveConflict(
        @Path onboardingId: Long,
        @BodyField newEmail: String,
        @BodyField newPassword: String,
        @BodyField confirmNewPassword: String
    ): OrgOnboarding?
}
