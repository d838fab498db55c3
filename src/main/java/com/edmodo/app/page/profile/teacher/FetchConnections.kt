/*
 * Requests a user's connections from the API with fixed arguments 1 and 5.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.network.OneAPI

suspend fun TeacherProfileSectionsFragment.fetchConnections(userId: Long) =
    OneAPI.service.getConnections(userId, 1, 5)
