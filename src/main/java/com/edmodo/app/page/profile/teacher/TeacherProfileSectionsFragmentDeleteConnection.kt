package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.network.OneAPI

/**
 * Queries the connections of this user with the fixed type 1 and status 5 filters.
 */
private suspend fun getConnectionsForDelete(userId: Long) =
        OneAPI.service.getConnections(
                entityId = userId,
                connectionType = 1,
                connectionStatus = 5
        )

private suspend fun deleteConnectionFromServer(connectionId: Long) {
    OneAPI.service.deleteConnectionById(connectionId)
}
