/*
 * Requests a user's awarded badges of kind "district", with fixed arguments 1 and 5.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.network.OneAPI

suspend fun TeacherProfileSectionsFragment.fetchDistrictBadges(userId: Long) =
        OneAPI.service.getAwardedBadges(userId, "district", 1, 5)
