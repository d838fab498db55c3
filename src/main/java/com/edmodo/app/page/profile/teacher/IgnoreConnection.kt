/*
 * Deletes a connection by id on the IO dispatcher, then clears the fragment's connection state.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.kotlin.withIO

internal suspend fun TeacherProfileSectionsFragment.runIgnoreConnection(connection: Connection) {
    withIO {
        OneAPI.service.deleteConnectionById(connection.id)
    }
    // Skipped if the delete throws, leaving the stored connection in place.
    profileSections?.connection = null
    setConnectionStatus(null)
}
