/*
 * Runs updateConnectionActive inside withIO, stores the returned connection on profileSections
 * when present, then shows its status.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.library.core.kotlin.withIO

internal suspend fun TeacherProfileSectionsFragment.runUnblockConnection(connection: Connection) {
    val newConnection = withIO { updateConnectionActive(connection) }
    profileSections?.connection = newConnection
    setConnectionStatus(newConnection)
}
