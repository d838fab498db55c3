/*
 * Declares the calls that resolve an enterprise onboarding email conflict: reading organization
 * info from a payload string, and resolving the conflict for an onboarding ID with a new email and
 * password. Both return OrgOnboarding.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.onboarding.OrgOnboarding
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface EnterpriseConflictEmailsService {

    @GET(url = "/enterprise_conflict_emails/from_payload")
    fun getOrgInfoFromPayload(@Query payload: String): OrgOnboarding


    /**
     * The new password is sent twice, as newPassword and confirmNewPassword; this interface does
     * not compare the two.
     */
    @PUT(url = "/enterprise_conflict_emails/{onboardingId}/resolve_conflict")
    fun resolveConflict(@Path onboardingId: Long,
                        @BodyField newEmail: String,
                        @BodyField newPassword: String,
                        @BodyField confirmNewPassword: String): OrgOnboarding
}
