/*
 * Tracks how far the home stream was scrolled.
 */
package com.edmodo.app.track

internal interface ActionHomeStreamScrollSender : ITrackingData{
    fun send(largestSeenIndex: Int) = send(this) {
        // Turns the zero-based index into a count, so index 4 sends 5.
        putInt("stream_index_seen", largestSeenIndex + 1)
    }
}
