/*
 * Casts to TrackZoomGroupPage, stores "from" only when non-null, then sends.
 */
package com.edmodo.app.track

interface ZoomGroupPageSender {
    fun send(from: String?) {
        this as TrackZoomGroupPage
        if (from != null) {
            putString("from", from)
        }
        send()
    }
}
