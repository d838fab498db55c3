/*
 * Builds a suspend lambda that requests a user's awarded badges, passing the "user" argument.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.model.network.OneAPI

internal fun teacherBadgesDef(userId: Long) = suspend {
    OneAPI.service.getAwardedBadges(userId, "user", 1, 5)
}
