/*
 * Builds a suspend lambda that requests a user's awarded badges, passing the "system" argument.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.model.network.OneAPI

internal fun edmodoBadgesDef(userId: Long) = suspend {
    OneAPI.service.getAwardedBadges(userId, "system", 1, 5)
}
