/*
 * Sends an update for the connection's id with the value "active" and returns the service
 * response.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.OneAPI

suspend fun TeacherProfileSectionsFragment.updateConnectionActive(connection: Connection) =
    OneAPI.service.updateConnection(connection.id, "active")
