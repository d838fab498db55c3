/*
 * Blocks a connection by sending status "blocked", then stores and displays the connection the
 * server returns.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI
import com.edmodo.library.core.kotlin.withIO

internal suspend fun TeacherProfileSectionsFragment.runBlockConnection(connection: Connection) {
    val connectionUpdated = withIO {
        OneAPI.service.updateConnection(
                connectionId = connection.id,
                status = "blocked"
        )
    }
    // Unlike runAddConnection, no follow-change event is posted here.
    profileSections?.connection = connectionUpdated
    setConnectionStatus(connectionUpdated)
}
