/*
 * Casts to TrackZoomEventDetailModal, stores "from" only when non-null, then sends.
 */
package com.edmodo.app.track

interface ZoomEventDetailModalSender {
    fun send(from: String?) {
        this as TrackZoomEventDetailModal
        if (from != null) {
            putString("from", from)
        }
        send()
    }
}
