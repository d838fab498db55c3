/*
 * Sends an emailed parent invitation for a student. The body fields are sent under the
 * parent_invitation. prefix, and enroll defaults to true.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.ParentInvitation
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.POST

interface ParentInvitationsService {
    @POST(url = "/parent_invitations")
    @BodyFieldPrefix(name = "parent_invitation.")
    fun inviteParentByEmail(@BodyField studentId: Long, @BodyField email: String, @BodyField enroll: Boolean = true): ParentInvitation
}
