/*
 * Extension helpers that call getAnnouncements for a school or a district, taking the id from
 * Session by default. Each helper returns null without making a request when the id is zero or
 * negative, so callers must handle the null.
 */
@file:JvmName("AnnounceServiceKt")

package com.edmodo.app.model.network.service

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.network.base.PageResult

fun AnnounceService.getSchoolAnnouncements(
        page: Int,
        schoolId: Long = Session.getCurrentUserSchoolId(),
        perPage: Int = 10,
        withoutHide: Boolean = true,
        filterRole: String = "auto"
): PageResult<Announcement>? {
    if (schoolId > 0L) {
        return getAnnouncements(page, "school", schoolId, perPage, withoutHide, filterRole)
    }
    return null
}

fun AnnounceService.getDistrictAnnouncements(
        page: Int,
        districtId: Long = Session.getCurrentUserDistrictId(),
        perPage: Int = 10,
        withoutHide: Boolean = true,
        filterRole: String = "auto"
): PageResult<Announcement>? {
    // Uses the same guard as the school helper but passes "district" as the institution type.
    if (districtId > 0L) {
        return getAnnouncements(page, "district", districtId, perPage, withoutHide, filterRole)
    }
    return null
}
