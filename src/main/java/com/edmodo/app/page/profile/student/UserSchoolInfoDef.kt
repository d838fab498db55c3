/*
 * Builds a suspend lambda for the user's school info, which reads the session user id at call time
 * rather than at build time.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.model.Session
import com.edmodo.app.model.network.OneAPI

internal fun userSchoolInfoDef() = suspend {
    OneAPI.service.getUserSchoolInfo(Session.getCurrentUserId())
}
