/*
 * Same badge request as the district one, but with kind "system".
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.network.OneAPI

suspend fun TeacherProfileSectionsFragment.fetchEdmodoBadges(userId: Long) =
    OneAPI.service.getAwardedBadges(userId, "system", 1, 5)
