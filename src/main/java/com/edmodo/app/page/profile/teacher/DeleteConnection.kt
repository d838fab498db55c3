/*
 * Deletes a connection on the server, posts a removal event, then reloads the connections and
 * resets the fragment's stored connection, status and adapter; any NetworkError is rethrown as
 * IgnoredNetworkError.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.withIO

internal suspend fun TeacherProfileSectionsFragment.runDeleteConnection(connectionId: String, initData: TeacherProfileSectionsFragment.ProfileSections) {
    try {
        withIO { deleteConnectionFromServer(connectionId) }
        EventBusUtil.post(SubscribeEvent.ConnectionRemove(connectionId))
        // Reloaded only after the delete and the event succeed, so the adapter gets the server's
        // post-delete list.
        val result = withIO { getConnectionsForDelete(userId) }
        initData.connection = null
        initData.connectionsResult = result
        setConnectionStatus(null)
        connectionSectionAdapter?.setItems(initData.connectionsTotalCount, initData.connections)
    } catch (e: NetworkError) {
        // Network failures are rethrown as errors that callers should not report
        throw IgnoredNetworkError(e.statusCode, e)
    }

}
