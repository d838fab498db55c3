/*
 * Marks a connection active on the server, then shows the returned connection rather than the one
 * passed in.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.kotlin.withIO

internal suspend fun TeacherProfileSectionsFragment.runAcceptConnection(connection: Connection) {
    val connectionUpdated = withIO {
        OneAPI.service.updateConnection(
                connectionId = connection.id,
                status = "active"
        )
    }
    // If profileSections is null, only this store is skipped; the displayed status still updates.
    profileSections?.connection = connectionUpdated
    setConnectionStatus(connectionUpdated)
}
