/*
 * Maps a Community onto the six institution filters of the community events request. A null
 * community yields null and no request is made. Otherwise the community type decides which of
 * districts, parentDistricts, publicDistricts, schools, parentSchools and publicSchools receive
 * the community's entityId, and the rest are sent as null. Public and parent types set one filter
 * each. District and school types always set their public filter and add the member and parent
 * filters only for a teacher who passes the Session checks. An unknown type is logged rather than
 * thrown and also yields null.
 */
@file:JvmName("EventsServiceKt")

package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.ExceptionLogUtil

/**
 * Retrieves the events of the given community, or null if there is no community or its type is unknown.
 */
fun EventsService.getCommunityEvents(page: Int,
                                     community: Community?,
                                     minTime: String? = null,
                                     sortDirection: String = "descending",
                                     perPage: Int = 5
                                    ): PageResult<Event>? {
    // A missing community returns null before any Session values are read.
    if (community == null) return null

    val communityEntityId = community.entityId
    // The admin institution string is compared below against the exact path of this community and
    // against the "districts/", "schools/" and "enterprise_accounts/" prefixes.
    val yourAdminInstitution = Session.getCurrentUserAdminInstitution()
    val isCurrentUserMemberOfThisInstitution = Session.isCurrentUserVerifiedInstitutionMember()

    // Every recognized branch passes page, minTime, sortDirection and perPage through unchanged,
    // and its named institution arguments resolve to the interface member rather than to this
    // extension.
    return when (community.type) {
        Community.TYPE_DISTRICT -> {
            // Take a district with entityId 42. A teacher who is a verified institution member
            // gets districts = 42. A teacher whose admin institution is "districts/42" or any
            // "enterprise_accounts/" value gets parentDistricts = 42. Every user gets
            // publicDistricts = 42, so a non-teacher sends only that. The membership check does
            // not compare against the district's ID.
            getCommunityEvents(page = page,
                                districts = if (Session.isTeacher()
                                                    && isCurrentUserMemberOfThisInstitution) {
                                                    communityEntityId
                                                } else {
                                                    null
                                                },
                                parentDistricts = if (Session.isTeacher() && (yourAdminInstitution == "districts/$communityEntityId"
                                            || yourAdminInstitution.startsWith("enterprise_accounts/"))
                                              ) {
                                                  communityEntityId
                                              } else {
                                                  null
                                              },
                                publicDistricts = communityEntityId,
                                publicSchools = null,
                                parentSchools = null,
                                schools = null,
                                minTime = minTime,
                                sortDirection = sortDirection,
                                perPage = perPage)
        }

        // Public and parent community types set only their own filter, so no Session check affects
        // them.
        Community.TYPE_PUBLIC_DISTRICT -> {
            getCommunityEvents(page = page,
                                districts = null,
                                parentDistricts = null,
                                publicDistricts = communityEntityId,
                                publicSchools = null,
                                parentSchools = null,
                                schools = null,
                                minTime = minTime,
                                sortDirection = sortDirection,
                                perPage = perPage
                              )
        }

        // A parent district sends its ID only as parentDistricts.
        Community.TYPE_PARENT_DISTRICT -> {
            getCommunityEvents(page = page,
                                districts = null,
                                parentDistricts = communityEntityId,
                                publicDistricts = null,
                                schools = null,
                                parentSchools = null,
                                publicSchools = null,
                                minTime = minTime,
                                sortDirection = sortDirection,
                                perPage = perPage
                              )
        }

        Community.TYPE_SCHOOL -> {
            // Take a school with entityId 9. A teacher whose admin institution is "schools/9" or
            // starts with "districts/" gets parentSchools = 9. An "enterprise_accounts/" admin
            // gets it only when 9 equals the current user's school ID. schools = 9 needs a teacher
            // who is a verified member, and publicSchools = 9 is always sent.
            getCommunityEvents(page = page,
                                districts = null,
                                parentDistricts = null,
                                publicDistricts = null,
                                schools = if (Session.isTeacher() && isCurrentUserMemberOfThisInstitution) {
                                                    communityEntityId
                                              } else {
                                                  null
                                              },
                                parentSchools = if (Session.isTeacher() && (
                                                    yourAdminInstitution == "schools/$communityEntityId"
                                                    || yourAdminInstitution.startsWith("districts/")
                                                    || (yourAdminInstitution.startsWith("enterprise_accounts/")
                                                        && communityEntityId == Session.getCurrentUserSchoolId()))) {
                                                    communityEntityId
                                              } else {
                                                  null
                                              },
                                publicSchools = communityEntityId,
                                minTime = minTime,
                                sortDirection = sortDirection,
                                perPage = perPage
                              )
        }

        // A public school sends its ID only as publicSchools.
        Community.TYPE_PUBLIC_SCHOOL -> {
            getCommunityEvents(page = page,
                                districts = null,
                                schools = null,
                                parentDistricts = null,
                                publicSchools = communityEntityId,
                                parentSchools = null,
                                publicDistricts = null,
                                minTime = minTime,
                                sortDirection = sortDirection,
                                perPage = perPage
                              )
        }

        // A parent school sends its ID only as parentSchools.
        Community.TYPE_PARENT_SCHOOL -> {
            getCommunityEvents(page = page,
                                districts = null,
                                schools = null,
                                parentDistricts = null,
                                publicSchools = null,
                                parentSchools = communityEntityId,
                                publicDistricts = null,
                                minTime = minTime,
                                sortDirection = sortDirection,
                                perPage = perPage
                              )
        }

        else -> {
            // The exception is created only to be logged; nothing is thrown, and the null result
            // matches the missing community case, so callers cannot tell the two apart.
            ExceptionLogUtil.log(IllegalArgumentException(
               "Attempted to access an unknown community stream of type: ${community.type}"))
            null
        }
    }
}
