/*
 * Requests one school's announcements through the announce service, passing fixed literal values
 * around the school ID.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.getSchoolAnnouncements

internal fun fetchSchoolAnnouncements(schoolId: Long) =
    OneAPI.announce.getSchoolAnnouncements(1, schoolId, 2)
