/*
 * Suspends on one network call for admin group memberships, passing the fixed arguments 1, 1 and
 * "student".
 */
package com.edmodo.app.page.launch.navigation.tour

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.getAdminGroupMemberships

internal suspend fun fetchStudentGroupMemberships() =
    OneAPI.group.getAdminGroupMemberships(
        1,
        1,
        "student"
    )
