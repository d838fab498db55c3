/*
 * Casts to TrackTeamsEventDetailModal, stores "from" only when non-null, then sends.
 */
package com.edmodo.app.track

interface TeamsEventDetailModalSender {
    fun send(from: String?) {
        this as TrackTeamsEventDetailModal
        if (from != null) {
            putString("from", from)
        }
        send()
    }
}
