/*
 * Wraps StreamService calls so callers can pass ids and domain objects instead of raw query
 * values. The reply permission helpers build the JSON content string from a single id. The parent
 * stream helper maps a ParentStreamSource to one filter. The community helper combines a Community
 * with the session's role and admin institution to pick event filters. The parent and community
 * helpers return null without making a request when they cannot map their input, and the community
 * helper also logs an unknown type.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.Permission
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.ExceptionLogUtil

fun StreamService.getReplyPermissionByParentReplyId(parentReplyId: Long): List<Permission> {
    // The id is interpolated as a bare number, so 42 produces {"parent_reply_id":42,"text":""}.
    return getReplyPermission("{\"parent_reply_id\":$parentReplyId,\"text\":\"\"}")
}

fun StreamService.getReplyPermissionByMessageId(messageId: Long): List<Permission> {
    return getReplyPermission("{\"message_id\":$messageId,\"text\":\"\"}")
}

/**
 * Named arguments resolve to the interface member that has the id filters, so every other filter
 * keeps its default. For example, a school source with id 7 sends only schoolIds = 7. A null
 * source reaches the else branch through the safe call and returns null, as does any unrecognized
 * type string.
 */
fun StreamService.getParentMainStreamItems(page: Int, source: ParentStreamSource?) : PageResult<StreamItem>?{
    return when (source?.streamSourceType) {
        "district" -> getParentMainStreamItems(page = page, districtIds = source.streamSourceId)
        "school" -> getParentMainStreamItems(page = page, schoolIds = source.streamSourceId)
        "group" -> getParentMainStreamItems(page = page, groupIds = source.streamSourceId)
        "relationship" -> getParentMainStreamItems(page = page, childId = source.streamSourceId)
        else -> null
    }
}

fun StreamService.getCommunityEvents( page: Int, community: Community?) : PageResult<Event>?{
    if (community == null) return null

    // These session values are read once and shared by the district and school branches below.
    val entityId: Long = community.entityId
    val currentUserAdminInstitution = Session.getCurrentUserAdminInstitution()
    val currentUserVerifiedInstitutionMember = Session.isCurrentUserVerifiedInstitutionMember()

    return when (community.type) {
        // district
        Community.TYPE_DISTRICT -> {
            val verifiedId = if (Session.isTeacher() && currentUserVerifiedInstitutionMember) entityId else null
            val adminId = when {
                !Session.isTeacher() -> null
                currentUserAdminInstitution == "districts/" + entityId -> entityId
                currentUserAdminInstitution.startsWith("enterprise_accounts/") -> entityId
                else -> null
            }
            getCommunityEvents(page, districts = verifiedId, parentDistricts = adminId, publicDistricts = entityId)
        }

        Community.TYPE_PUBLIC_DISTRICT ->
            getCommunityEvents(page, publicDistricts = entityId)

        Community.TYPE_PARENT_DISTRICT ->
            getCommunityEvents(page, parentDistricts = entityId)

        // school
        Community.TYPE_SCHOOL -> {
            val verifiedId = if (Session.isTeacher() && currentUserVerifiedInstitutionMember) entityId else null
            val adminId = when {
                !Session.isTeacher() -> null
                currentUserAdminInstitution == "schools/" + entityId -> entityId
                currentUserAdminInstitution.startsWith("districts/") -> entityId
                currentUserAdminInstitution.startsWith("enterprise_accounts/") && entityId == Session.getCurrentUserSchoolId() -> entityId
                else -> null
            }
            getCommunityEvents(page, schools = verifiedId, parentSchools = adminId, publicSchools = entityId)
        }

        Community.TYPE_PUBLIC_SCHOOL -> getCommunityEvents(page, publicSchools = entityId)

        Community.TYPE_PARENT_SCHOOL -> getCommunityEvents(page, parentSchools = entityId)

        else -> {
            ExceptionLogUtil.log(IllegalArgumentException(
                    "Attempted to access an unknown community stream of type: ${community.type}"))
            null
        }
    }
}
