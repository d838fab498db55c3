/*
 * Requests school info for the session's current user, taking no arguments from the fragment.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.Session
import com.edmodo.app.model.network.OneAPI

suspend fun TeacherProfileSectionsFragment.fetchUserSchoolInfo() =
            OneAPI.service.getUserSchoolInfo(Session.getCurrentUserId())
