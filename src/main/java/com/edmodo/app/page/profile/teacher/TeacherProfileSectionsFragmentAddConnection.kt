/*
 * Requests a connection to the profile's user, then stores, displays and broadcasts the server's
 * result.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.withIO

internal suspend fun TeacherProfileSectionsFragment.runAddConnection() {
    val connection = withIO {
        OneAPI.service.createConnection(user2Id = userId)
    }
    profileSections?.connection = connection
    setConnectionStatus(connection)
    // The event is posted only when the server returned a connection, and it carries that
    // connection's numeric status.
    connection?.let {
        EventBusUtil.post(
                SubscribeEvent.PeopleFollowChanged(userId, connection.statusInt)
        )
    }
}
