/*
 * Loads one connection through the API for a current-user and user id pair.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.network.OneAPI

suspend fun TeacherProfileSectionsFragment.fetchConnection(currentUserId: Long, userId: Long) =
    OneAPI.service.getConnection(currentUserId, userId)
