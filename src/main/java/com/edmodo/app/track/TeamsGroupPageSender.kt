/*
 * Casts to TrackTeamsGroupPage, stores "from" only when non-null, then sends.
 */
package com.edmodo.app.track

interface TeamsGroupPageSender {
    fun send(from: String?) {
        this as TrackTeamsGroupPage
        if (from != null) {
            putString("from", from)
        }
        send()
    }
}
