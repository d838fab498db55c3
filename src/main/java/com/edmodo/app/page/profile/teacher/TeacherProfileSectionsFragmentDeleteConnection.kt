package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.network.OneAPI

/**
 * Queries the first page of this user's connections, five at most, as the section shows them.
 */
internal fun getConnectionsForDelete(userId: Long) =
        OneAPI.service.getConnections(
                userId = userId,
                page = 1,
                perPage = 5
        )

internal fun deleteConnectionFromServer(connectionId: String) {
    OneAPI.service.deleteConnectionById(connectionId)
}
