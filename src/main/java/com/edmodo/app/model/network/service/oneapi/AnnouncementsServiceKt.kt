/*
 * Wraps getAnnouncements for school and district contexts. The id defaults to the current user's
 * value from Session. A non-positive id returns null without sending any request.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.network.base.PageResult

/**
 * With schoolId 42 this calls getAnnouncements(page, "school", 42, …). With 0 or -1 the when falls
 * to else and returns null.
 */
fun AnnouncementsService.getSchoolAnnouncements(page: Int,
                                                schoolId: Long = Session.getCurrentUserSchoolId(),
                                                perPage: Int = 10,
                                                withoutHide: Boolean = true,
                                                filterRole: String = "auto")
        :PageResult<Announcement>? =
        when (schoolId) {
            in 1..Long.MAX_VALUE -> getAnnouncements(page, "school", schoolId, perPage, withoutHide,filterRole)
            else -> null
        }


/**
 * Works the same way as the school version, but sends context type "district" and the user's
 * district id.
 */
fun AnnouncementsService.getDistrictAnnouncements(
        page: Int,
        districtId: Long = Session.getCurrentUserDistrictId(),
        perPage: Int = 10,
        withoutHide: Boolean = true,
        filterRole: String = "auto"
)
        :PageResult<Announcement>? =
        when (districtId) {
            in 1..Long.MAX_VALUE -> getAnnouncements(page, "district", districtId, perPage, withoutHide,filterRole)
            else -> null
        }
